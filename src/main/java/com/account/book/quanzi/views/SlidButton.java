/*
 * Acts as a switch drawn as a text view. setNowChoose sets the state, label and background colour
 * together without notifying anyone. toggle flips the state and then tells the listener the new
 * value. The constructor starts it off.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An on/off switch: "开" on green, "关" on grey. toggle() flips it and tells the listener.
 */
public class SlidButton extends TextView {
    private boolean nowChoose;
    private OnChangedListener listener;

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Minimum width is 56 dp, which is 112 px at density 2.
        setMinWidth((int) (56 * getResources().getDisplayMetrics().density));
        setTextColor(0xFFFFFFFF);
        setNowChoose(false);
    }

    public void setNowChoose(boolean choose) {
        // Use this to show a stored state; it does not call the listener.
        nowChoose = choose;
        setText(choose ? "开" : "关");
        setBackgroundColor(choose ? 0xFF2E9E4F : 0xFF888888);
    }

    public boolean isNowChoose() {
        return nowChoose;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        setNowChoose(!nowChoose);
        if (listener != null) {
            listener.onChanged(nowChoose);
        }
    }

    /**
     * Hears a SlidButton switched on or off.
     */
    public interface OnChangedListener {
        void onChanged(boolean checkState);
    }
}
