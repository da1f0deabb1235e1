package com.account.book.quanzi.api;

/**
 * An answer that carries nothing but, on failure, its error.
 */
public class CommonResponse extends QuanZiResponseBase {
}
