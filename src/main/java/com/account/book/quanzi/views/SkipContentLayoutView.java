/*
 * Builds a horizontal row of two text views in code. On the left is a label read from the XML
 * android:text attribute, which takes all spare width. On the right is the value view set through
 * setContent, which is child 1 of the row.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row that opens a picker: its label (android:text) on the left, the picked value on the right.
 */
public class SkipContentLayoutView extends LinearLayout {
    private final TextView contentView;

    public SkipContentLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        // Reads only android:text from the XML attributes; the array is recycled right after, as
        // TypedArray requires.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(array.getText(0));
        array.recycle();
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentView = new TextView(context);
        addView(contentView);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }
}
