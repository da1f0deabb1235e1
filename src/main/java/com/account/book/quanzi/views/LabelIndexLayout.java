/*
 * Builds a vertical strip with one equal-height child per adapter item and maps touches on it to a
 * section index. setAdapter registers a data observer and runs it once, so the children are built
 * from the adapter now and rebuilt on each later data change. onTouchEvent divides the strip's
 * height evenly among the current children.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A column of section letters, one view from the adapter each; touching or sliding over a letter
 * tells the listener its section.
 */
public class LabelIndexLayout extends LinearLayout {
    private BaseAdapter adapter;
    private LabelIndexListener listener;
    /**
     * Rebuilds every child from scratch on each change and passes no recycled view. Zero height
     * with weight 1 gives each letter an equal share.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.getView(i, null, LabelIndexLayout.this), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
    };

    public LabelIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLabelIndexListener(LabelIndexListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() > 0 && listener != null && event.getAction() != MotionEvent.ACTION_CANCEL) {
            // Maps the touch's y to a child slot: with 26 children in a 520 px strip, y = 130
            // gives 130*26/520 = 6. Height is floored at 1 so there is no division by zero before
            // layout. The result is clamped because a drag can go above or below the strip.
            int section = (int) (event.getY() * getChildCount() / Math.max(getHeight(), 1));
            listener.scrollToSection(Math.max(0, Math.min(section, getChildCount() - 1)));
        }
        // Consumes every event, including cancel and those with no listener, so the strip keeps
        // getting the moves of a drag.
        return true;
    }

    /**
     * Hears which section's letter was touched in a LabelIndexLayout.
     */
    public interface LabelIndexListener {
        void scrollToSection(int section);
    }
}
