/*
 * setAdapter registers an observer, so each change in the adapter's data rebuilds every row from
 * scratch and then adds the tail view last. Each row has this layout as its long-click listener. A
 * long press records the row's index, and from then on dispatchTouchEvent keeps the touches from
 * the children. Each move that lands over another row reports onItemMoved, makes that row the
 * dragged one and rebuilds. An up or cancel ends the drag.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical list of the adapter's rows with a tail view below them. A long press picks a row up;
 * while it is dragged over another row, the listener moves it there and the rows are rebuilt.
 */
public class DragLayout extends LinearLayout implements View.OnLongClickListener {
    private BaseAdapter adapter;
    private View tailView;
    private OnDragLayoutListener listener;
    /**
     * -1 means no drag; otherwise it is the index of the picked row among the children.
     */
    private int dragIndex = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public void setTailView(View tailView) {
        this.tailView = tailView;
        rebuild();
    }

    public void setOnDragLayoutListener(OnDragLayoutListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        // getView gets no view to recycle, so every rebuild makes new rows; with no adapter only
        // the tail view is added.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            row.setOnLongClickListener(this);
            addView(row);
        }
        if (tailView != null) {
            addView(tailView);
        }
    }

    @Override
    public boolean onLongClick(View row) {
        // The child index equals the adapter position, because rebuild adds the rows in order
        // before the tail.
        dragIndex = indexOfChild(row);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragIndex < 0) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int to = rowAt(event.getY());
            // Moving within the dragged row reports nothing. Without a listener no row moves, but
            // the drag still keeps the touches from the children.
            if (to >= 0 && to != dragIndex && listener != null) {
                listener.onItemMoved(dragIndex, to);
                // Dragging row 2 over row 3 reports (2, 3) and the drag goes on from 3; moving on
                // over row 4 reports (3, 4).
                dragIndex = to;
                // The rows are read again from the adapter, so the new order shows only if the
                // listener has already reordered the adapter's data.
                rebuild();
            }
        } else if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // An up, a cancel or any other non-move event ends the drag; a down leaves it running.
            dragIndex = -1;
        }
        // Not calling super while dragging means the children never see these events.
        return true;
    }

    /**
     * Only the adapter's rows are checked, so the tail view is never a drop target. A y that falls
     * outside every row gives -1.
     */
    private int rowAt(float y) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = getChildAt(i);
            if (y >= row.getTop() && y < row.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hears that DragLayout's user dragged a row from one place to another.
     */
    public interface OnDragLayoutListener {
        /**
         * from and to are adapter positions; rows are rebuilt from the adapter right after this
         * returns.
         */
        void onItemMoved(int from, int to);
    }
}
