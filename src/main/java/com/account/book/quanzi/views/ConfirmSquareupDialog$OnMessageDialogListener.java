package com.account.book.quanzi.views;

public interface ConfirmSquareupDialog$OnMessageDialogListener{
        /**
         * Called only for the commit button, before the dialog dismisses.
         */
        void onConfirm();
    }
