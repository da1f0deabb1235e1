package com.account.book.quanzi.EventBusEvent;

/**
 * A book's categories changed.
 */
public class UpdateCategoryEvent {
}
