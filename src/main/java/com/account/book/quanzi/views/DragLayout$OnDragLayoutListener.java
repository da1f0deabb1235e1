package com.account.book.quanzi.views;

/**
 * Hears that DragLayout's user dragged a row from one place to another.
 */
public interface DragLayout$OnDragLayoutListener {
    void onItemMoved(int from, int to);
}
