package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place under the recurring-task form where the amount keyboard sits; the amount field types
 * with the system keyboard.
 */
public class CustomKeyboardRateView extends LinearLayout {

    public CustomKeyboardRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
