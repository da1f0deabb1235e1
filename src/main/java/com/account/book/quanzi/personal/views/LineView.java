/*
 * Draws each shown line as eleven segments joining twelve monthly points, spaced evenly across the
 * width inside a 40-pixel padding. Month numbers run along the bottom and mOldMaxValue is written
 * as text at the top left. A point's height is its value over mMaxValue, so setmMaxValue sets the
 * scale while setmOldMaxValue only sets the label. Every setter and line change invalidates the
 * view so it redraws. A touch maps the finger's x to the nearest month and reports it with that
 * month's x until the finger lifts or the gesture is cancelled.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A year's lines over its twelve months, from 0 at the bottom to the maximum at the top. Touching
 * the chart tells the listener the month under the finger; lifting it hides that again.
 */
public class LineView extends View {
    private static final int PADDING = 40;

    private final List<Line> lines = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never below 1, so the division in onDraw never divides by zero.
     */
    private int mMaxValue = 1;
    private int mOldMaxValue;
    private ShowInfoListener listener;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(24);
    }

    public void setShowInfoListener(ShowInfoListener listener) {
        this.listener = listener;
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void clearLines() {
        lines.clear();
        invalidate();
    }

    public void hideLine(int index) {
        lines.get(index).shown = false;
        invalidate();
    }

    public void showLine(int index) {
        lines.get(index).shown = true;
        invalidate();
    }

    /**
     * The value at the top of the chart, in the points' scale.
     */
    public void setmMaxValue(int maxValue) {
        mMaxValue = Math.max(1, maxValue);
        invalidate();
    }

    /**
     * The top value in money, written at the top.
     */
    public void setmOldMaxValue(int oldMaxValue) {
        mOldMaxValue = oldMaxValue;
        invalidate();
    }

    private float x(int month) {
        // Month 0 sits at the left padding and month 11 at the right; e.g. a 1080-wide view gives
        // x(0)=40 and x(11)=1040, a step of 1000/11 ≈ 90.9.
        return PADDING + month * (getWidth() - 2f * PADDING) / 11;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - 2f * PADDING;
        // A baseline at half the padding puts the label in the top margin.
        canvas.drawText(String.valueOf(mOldMaxValue), 0, PADDING / 2f, textPaint);
        for (int month = 0; month < 12; month++) {
            // Labels 1 to 12, each starting at its month's x, with the baseline on the view's
            // bottom edge.
            canvas.drawText(String.valueOf(month + 1), x(month), getHeight(), textPaint);
        }
        for (Line line : lines) {
            // Each line needs at least twelve points; for a hidden line the loop does not run.
            for (int month = 0; line.shown && month < 11; month++) {
                // Value 0 lands at PADDING + height (the bottom) and mMaxValue at PADDING (the
                // top); e.g. with height 600 and max 1000, a 250 point sits 40 + 600 × 0.75 = 490
                // down.
                canvas.drawLine(x(month), PADDING + height * (1 - (float) line.points[month] / mMaxValue),
                        x(month + 1), PADDING + height * (1 - (float) line.points[month + 1] / mMaxValue), line.paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            // Without a listener the touch is left unhandled.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.hideInfo();
        } else {
            float step = (getWidth() - 2f * PADDING) / 11;
            // Rounds to the nearest month and clamps to 0..11; e.g. with step 90.9, x = 200 gives
            // (200 - 40) / 90.9 ≈ 1.76, which is month 2.
            int month = Math.max(0, Math.min(11, Math.round((event.getX() - PADDING) / step)));
            listener.showInfo(month, (int) x(month));
        }
        // Consuming the down event keeps the move and up events coming to this view.
        return true;
    }

    /**
     * One line: a point per month.
     */
    public static class Line {
        private final Paint paint;
        private final int[] points;
        /**
         * New lines are drawn until hideLine clears this.
         */
        private boolean shown = true;

        public Line(Paint paint, int[] points) {
            this.paint = paint;
            this.points = points;
        }
    }

    public interface ShowInfoListener {
        void hideInfo();

        void showInfo(int month, int currentX);
    }
}
