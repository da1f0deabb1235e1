package com.account.book.quanzi.adapter;

/**
 * Callbacks from the bottom row. onClearAll follows only a confirmed dialog.
 */
public interface SquareupGroupAdapter$SquareupGroupListener {
    void onClearAll();
    void onShare();
}
