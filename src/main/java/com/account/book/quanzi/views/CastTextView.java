package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an amount of money with two decimals.
 */
public class CastTextView extends TextView {

    public CastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCast(float cast) {
        setText(String.format("%.2f", cast));
    }

    /** An amount already formatted. */
    public void setCast(String cast) {
        setText(cast);
    }

    public void setCast(double cast) {
        setCast((float) cast);
    }
}
