/*
 * Builds its two text views in code. The name view takes all leftover width through weight 1 and
 * zero width, which pushes the content view, sized to its text, to the right end.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the name on the left, the value on the right.
 */
public class UpdateAccountItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView contentView;

    public UpdateAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentView = new TextView(context);
        // Default layout params size it to its text.
        addView(contentView);
    }

    public void setName(int resId) {
        nameView.setText(resId);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
