package com.account.book.quanzi.views;

/**
 * Hears that the user confirmed a MessageDialog.
 */
public interface MessageDialog$OnMessageDialogListener {
    void onConfirm();
}
