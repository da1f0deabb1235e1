package com.account.book.quanzi.network.interfaces;

/**
 * Hears a call's answer.
 */
public interface onSuccess<T> {
    void Success(T model);
}
