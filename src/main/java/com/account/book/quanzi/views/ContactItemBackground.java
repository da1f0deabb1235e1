package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A contact row's background: white with a divider line at the bottom.
 */
public class ContactItemBackground extends Drawable {
    private final Paint paint = new Paint();
    private final float density;

    public ContactItemBackground(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(0xFFFFFFFF);
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(bounds.left, bounds.bottom - density, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
