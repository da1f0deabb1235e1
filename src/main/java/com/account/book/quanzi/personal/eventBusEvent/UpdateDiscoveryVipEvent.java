package com.account.book.quanzi.personal.eventBusEvent;

/**
 * The user's VIP state changed (1: a member until expireTime, in ms): the Discovery tab's VIP row
 * shows it.
 */
public class UpdateDiscoveryVipEvent {
    public int state;
    public String expireTime;
}
