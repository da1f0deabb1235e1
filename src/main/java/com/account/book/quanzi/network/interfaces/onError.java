package com.account.book.quanzi.network.interfaces;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * Hears the server's error answer to a call.
 */
public interface onError {
    void Error(QuanZiResponseBase model);
}
