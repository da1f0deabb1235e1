package com.account.book.quanzi.EventBusEvent;

/**
 * The accounts or their balances changed.
 */
public class UpdateAccountEvent {
}
