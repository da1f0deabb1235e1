package com.account.book.quanzi.views;

/**
 * Hears that the user confirmed the text of an EditInputDialog.
 */
public interface EditInputDialog$OnEditInputListener {
    void onInputConfirmed();
}
