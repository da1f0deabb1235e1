/*
 * Shows a count such as "1/64", with the index in one colour and the slash and total in another;
 * both colours come from XML attributes. Setting the index or the total rebuilds the text through
 * updateText, but only when the value actually changes.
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

/**
 * "1/64"样式的计数
 * 斜杠前景色和斜杆后景色不同
 */
public class GroupIndexTextView extends TextView {

    private int indexColor = 0xFFFFFFFF;
    private int totalColor = 0xFF000000;

    /**
     * Both values start at -1, so the text is not built until a setter runs. After only one
     * setter, the other part shows as -1, e.g. "3/-1".
     */
    private int index = -1;
    private int groupCount = -1;

    private ForegroundColorSpan indexSpan = null;
    private ForegroundColorSpan totalSpan = null;

    private SpannableStringBuilder textBuilder = new SpannableStringBuilder();

    public GroupIndexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupIndexTextView);
        // Only the attributes present in XML are visited, so absent ones keep the field defaults.
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.GroupIndexTextView_indexColor:
                    indexColor = a.getColor(attr, 0xFFFFFFFF);
                    break;
                case R.styleable.GroupIndexTextView_totalColor:
                    totalColor = a.getColor(attr, 0xFFFFFFFF);
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        // The same span objects are reused on every rebuild, because calling setSpan on a span
        // already attached to the builder moves it instead of adding another.
        indexSpan = new ForegroundColorSpan(indexColor);
        totalSpan = new ForegroundColorSpan(totalColor);
    }

    public void updateText() {
        textBuilder.clear();
        textBuilder.append("" + index);
        textBuilder.setSpan(indexSpan, 0, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start = textBuilder.length();
        textBuilder.append("/" + groupCount);
        textBuilder.setSpan(totalSpan, start, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(textBuilder);
    }

    public void setGroupCount(int count) {
        if (groupCount != count) {
            groupCount = count;
            updateText();
        }
    }

    public void setIndex(int i) {
        if (index != i) {
            index = i;
            updateText();
        }
    }
}
