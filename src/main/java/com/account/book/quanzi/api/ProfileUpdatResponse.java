package com.account.book.quanzi.api;

/**
 * Carries only an error when the update was refused.
 */
public class ProfileUpdatResponse extends QuanZiResponseBase {
}
