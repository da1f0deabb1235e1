package com.account.book.quanzi.network.interfaces;

/**
 * Hears that a call got no answer.
 */
public interface onFailed {
    void Failed(Object... values);
}
