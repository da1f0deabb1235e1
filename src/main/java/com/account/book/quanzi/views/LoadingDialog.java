package com.account.book.quanzi.views;

import android.app.ProgressDialog;
import android.content.Context;

import com.account.book.quanzi.R;

/**
 * A spinner with "loading" while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.loading));
        setCancelable(false);
    }
}
