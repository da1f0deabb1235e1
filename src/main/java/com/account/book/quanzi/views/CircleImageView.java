/*
 * Loads pictures through Volley's NetworkImageView: loadImage and loadAvatar both only set the url
 * with the given loader. onDraw clips the canvas to the largest circle centred in the view before
 * the normal drawing, so the picture shows only inside that circle.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image cut to a circle, for avatars.
 */
public class CircleImageView extends NetworkImageView {
    /**
     * One path is reused and rebuilt on each draw, so size changes are followed without making a
     * new path.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, ImageLoader imageLoader) {
        setImageUrl(url, imageLoader);
    }

    public void loadAvatar(String url, ImageLoader imageLoader) {
        loadImage(url, imageLoader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // A 100 by 80 view gets a circle of radius 40 centred at (50, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring limits the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
