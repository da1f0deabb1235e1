package com.account.book.quanzi.personal.TouchHelper;

/**
 * A row that shows when it is picked up and put down.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
