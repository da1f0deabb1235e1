package com.account.book.quanzi.personal.TouchHelper;

/**
 * An adapter whose rows can be dragged to another place.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
