package com.account.book.quanzi.personal.eventBusEvent;

/**
 * The user's score changed: the Discovery tab's score row shows it.
 */
public class UpdateDiscoveryScoreEvent {
    public int score;
}
