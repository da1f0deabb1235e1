package com.account.book.quanzi.views;

/**
 * Hears a SlidButton switched on or off.
 */
public interface SlidButton$OnChangedListener {
    void onChanged(boolean checkState);
}
