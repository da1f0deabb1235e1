package com.account.book.quanzi.views;

/**
 * Hears the amount typed into a ShadowEditText: each change, and the result.
 */
public interface ShadowEditText$OnEditListener {
    void onEditChanged(String editResult);

    void onEditFinished(String editResult);
}
