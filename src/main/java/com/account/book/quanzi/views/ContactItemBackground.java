/*
 * A white fill that, after painting its bounds, draws a light grey strip one dip tall along the
 * bottom edge.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

/**
 * A contact row's background: white with a divider line at the bottom.
 */
public class ContactItemBackground extends ColorDrawable {
    private final Paint paint = new Paint();
    private final float density;

    public ContactItemBackground(Context context) {
        super(0xFFFFFFFF);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The strip is density pixels tall, which is 1 dip: at density 3 it covers the bottom 3
        // pixels.
        canvas.drawRect(bounds.left, bounds.bottom - density, bounds.right, bounds.bottom, paint);
    }
}
