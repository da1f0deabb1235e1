package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A settings row whose children (its label) are followed by a SlidButton; a tap on the button
 * switches it unless the screen sets its own click.
 */
public class SlidButtonLayoutView extends LinearLayout {
    private final SlidButton slidButton;

    public SlidButtonLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slidButton = new SlidButton(context, null);
        slidButton.setOnClickListener(v -> slidButton.toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(slidButton);
    }

    public void setOnChangedListener(SlidButton.OnChangedListener listener) {
        slidButton.setOnChangedListener(listener);
    }

    public void setNowChoose(boolean choose) {
        slidButton.setNowChoose(choose);
    }

    public SlidButton getSlidButton() {
        return slidButton;
    }
}
