/*
 * Builds its children in code: a hint and a button, stacked vertically and centred horizontally.
 * The layout is the button's click listener and passes each tap on to the listener that was set,
 * or does nothing while none is set.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * Below a group's member rows while the group has no one else yet: asks to add members.
 */
public class AccountFooterLayout extends LinearLayout implements View.OnClickListener {

    public interface OnAccountFooterLayoutListener {
        void onActionClick();
    }

    private OnAccountFooterLayoutListener listener;

    public AccountFooterLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView hint = new TextView(context);
        hint.setText(R.string.account_footer_hint);
        addView(hint);
        Button action = new Button(context);
        action.setText(R.string.account_footer_action);
        // The layout listens itself, so the outer listener can be set or replaced later without
        // rewiring the button.
        action.setOnClickListener(this);
        addView(action);
    }

    public void setOnAccountFooterLayoutListener(OnAccountFooterLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onActionClick();
        }
    }
}
