/*
 * Draws a row of page dots sized from a 6 dp unit. Each dot is one unit wide, with a one-unit gap
 * after it, and the measured size ignores the parent's specs. setNumberOfPages remeasures and
 * redraws; setCurrentPage only redraws.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot white and the others grey.
 */
public class PageControl extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 6 * getResources().getDisplayMetrics().density;
    private int pages;
    private int current;

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfPages(int pages) {
        this.pages = pages;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 2n-1 units for n dots: 3 pages at density 2 gives 12*5 = 60 px. Zero pages
        // gives width 0.
        setMeasuredDimension((int) (dot * Math.max(0, 2 * pages - 1)), (int) dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80999999);
            // Dot i is centred half a unit into slot 2i, so the centres fall at 0.5, 2.5 and 4.5
            // units.
            canvas.drawCircle(dot * (2 * i + 0.5f), dot / 2, dot / 2, paint);
        }
    }
}
