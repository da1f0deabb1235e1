/*
 * Shows a fixed ranking label with the rank number in its own colour, which comes from an XML
 * attribute. setRank rebuilds the text only when the value changes.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class RankTextView extends TextView {

    private int rankColor = 0xFF000000;
    private ForegroundColorSpan rankSpan = null;
    /**
     * One builder is reused for every update, and updateText empties it before each rebuild.
     */
    private SpannableStringBuilder textBuilder = new SpannableStringBuilder();
    /**
     * The rank starts at 0, so calling setRank(0) before any other value changes nothing and
     * leaves the text unbuilt.
     */
    private long rank = 0;

    public RankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RankTextView);
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            switch (i) {
                case R.styleable.RankTextView_rankColor:
                    rankColor = a.getColor(i, 0xFF000000);
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        rankSpan = new ForegroundColorSpan(rankColor);
    }

    /**
     * For rank 3, the builder holds the prefix, then "3" in rankColor, then the closing character
     * in the default text colour.
     */
    public void updateText() {
        textBuilder.clear();
        textBuilder.append("余额榜 第");
        int beg = textBuilder.length();
        textBuilder.append("" + rank);
        textBuilder.setSpan(rankSpan, beg, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.append("位");
        setText(textBuilder);
    }

    public void setRank(long r) {
        if (rank != r) {
            rank = r;
            updateText();
        }
    }
}
