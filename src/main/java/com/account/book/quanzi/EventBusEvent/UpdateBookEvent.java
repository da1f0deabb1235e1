package com.account.book.quanzi.EventBusEvent;

/**
 * A book's records changed.
 */
public class UpdateBookEvent {
}
