package com.account.book.quanzi.api;

/**
 * Carries only an error when leaving failed.
 */
public class GroupQuitResponse extends QuanZiResponseBase {
}
