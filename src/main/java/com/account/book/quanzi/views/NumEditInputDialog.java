package com.account.book.quanzi.views;

import android.content.Context;

/**
 * Asks for an amount under a title.
 */
public class NumEditInputDialog extends EditInputDialog {

    public NumEditInputDialog(Context context) {
        super(context);
    }

    public void setInputType(int type) {
        inputView.setInputType(type);
    }
}
