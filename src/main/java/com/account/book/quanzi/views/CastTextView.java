package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * Shows an amount of money with two decimals. Given the words for paying and for consuming, it
 * shows the word before the unsigned amount instead of a sign; a zero takes the word of the side
 * set by setIsPositive.
 */
public class CastTextView extends TextView {
    private float cast;
    private boolean positive = true;
    private String positiveStr;
    private String negativeStr;

    public CastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCast(float cast) {
        this.cast = cast;
        show();
    }

    /** An amount already formatted. */
    public void setCast(String cast) {
        setText(cast);
    }

    public void setCast(double cast) {
        setCast((float) cast);
    }

    public void setIsPositive(boolean positive) {
        this.positive = positive;
        show();
    }

    public void setPostivity(String positiveStr) {
        this.positiveStr = positiveStr;
        show();
    }

    public void setNegativeStr(String negativeStr) {
        this.negativeStr = negativeStr;
        show();
    }

    /** Marks the amount as the one being edited. */
    public void setEditing(boolean editing) {
        setSelected(editing);
    }

    private void show() {
        if (positiveStr == null || negativeStr == null) {
            setText(DecimalFormatUtil.formatAmount(cast));
        } else {
            boolean pays = cast > 0 || cast == 0 && positive;
            setText((pays ? positiveStr : negativeStr) + " " + DecimalFormatUtil.formatFee(cast));
        }
    }
}
