package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An amount field typed on the app's own keyboard rather than the system's.
 */
public class KeyboardEditText extends EditText {

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    /**
     * 0 while nothing or no number is typed.
     */
    public double getNumber() {
        try {
            return Double.parseDouble(getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
