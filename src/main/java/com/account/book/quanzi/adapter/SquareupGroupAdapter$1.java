package com.account.book.quanzi.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Handler bound to the looper of the thread that builds the adapter. Dispatch is left to the base
 * class.
 */
class SquareupGroupAdapter$1 extends Handler {

    final SquareupGroupAdapter adapter;

    SquareupGroupAdapter$1(SquareupGroupAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
