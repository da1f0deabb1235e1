/*
 * Holds the push bind answer, which adds nothing to the base's error.
 */
package com.account.book.quanzi.api;

public class PushBindResponse extends QuanZiResponseBase {
}
