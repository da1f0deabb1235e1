/*
 * Paints bands across the full width of the bounds: a main band mainHeight pixels tall from the
 * top, then, when showLabel is set, a label band labelHeight pixels tall. The colour and label
 * setters invalidate the drawable so that it is redrawn. The height setters don't, so a height
 * change appears only at the next draw.
 */
package com.account.book.quanzi.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A row's background: the main area on top and, when shown, a label strip below it.
 */
public class DragItemBackground extends Drawable {
    private final Paint paint = new Paint();
    private int mainColor = 0xffffffff;
    private int labelColor = 0xffffffff;
    private boolean showLabel;
    private int mainHeight;
    private int labelHeight;

    public void setMainColor(int color) {
        mainColor = color;
        invalidateSelf();
    }

    public void setLabelColor(int color) {
        labelColor = color;
        invalidateSelf();
    }

    public void setShowLabel(boolean show) {
        showLabel = show;
        invalidateSelf();
    }

    public void setMainHeight(int height) {
        mainHeight = height;
    }

    public void setLabelHeight(int height) {
        labelHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the width comes from the bounds; drawing starts at (0, 0), not at the bounds'
        // top-left corner.
        int width = getBounds().width();
        paint.setColor(mainColor);
        // With mainHeight 120 and labelHeight 40, the main band covers y 0 to 120 and the label
        // band 120 to 160.
        canvas.drawRect(0, 0, width, mainHeight, paint);
        if (showLabel) {
            paint.setColor(labelColor);
            canvas.drawRect(0, mainHeight, width, mainHeight + labelHeight, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area below the bands is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
