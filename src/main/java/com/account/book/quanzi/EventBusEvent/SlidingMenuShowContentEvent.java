package com.account.book.quanzi.EventBusEvent;

/**
 * Closes the main screen's side menu so its content shows.
 */
public class SlidingMenuShowContentEvent {
}
