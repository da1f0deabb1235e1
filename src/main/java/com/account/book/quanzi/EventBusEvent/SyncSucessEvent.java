package com.account.book.quanzi.EventBusEvent;

/**
 * The personal data changed; the side list reloads its books.
 */
public class SyncSucessEvent {
}
