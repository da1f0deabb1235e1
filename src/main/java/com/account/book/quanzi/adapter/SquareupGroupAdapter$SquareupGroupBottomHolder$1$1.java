package com.account.book.quanzi.adapter;

import com.account.book.quanzi.views.MessageDialog$OnMessageDialogListener;

/**
 * Confirm callback of the clear-all dialog. onClearAll is reached only through onConfirm.
 */
class SquareupGroupAdapter$SquareupGroupBottomHolder$1$1 implements MessageDialog$OnMessageDialogListener {

    final SquareupGroupAdapter$SquareupGroupBottomHolder$1 parentClick;

    SquareupGroupAdapter$SquareupGroupBottomHolder$1$1(SquareupGroupAdapter$SquareupGroupBottomHolder$1 parent) {
        super();

        this.parentClick = parent;
    }

    @Override
    public void onConfirm() {
        // Throws if the adapter was built with a null listener.
        parentClick.holder.adapter.listener.onClearAll();
    }
}
