package com.account.book.quanzi.adapter;

import android.view.View;

import com.account.book.quanzi.views.MessageDialog;

/**
 * Confirm-button click. It never clears directly and always asks first through a dialog.
 */
class SquareupGroupAdapter$SquareupGroupBottomHolder$1 implements View.OnClickListener {

    final SquareupGroupAdapter$SquareupGroupBottomHolder holder;

    SquareupGroupAdapter$SquareupGroupBottomHolder$1(SquareupGroupAdapter$SquareupGroupBottomHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageDialog dialog;

        dialog = new MessageDialog(holder.adapter.context);
        // Clearing happens only from this listener's confirm callback, which is attached before
        // the dialog is shown.
        dialog.setOnMessageDialogListener(new SquareupGroupAdapter$SquareupGroupBottomHolder$1$1(this));
        dialog.setMessage((CharSequence) "\u6e05\u7a7a\u8d26\u672c\u4f1a\u5c06\u5708\u5b50\u5185\u6240\u6709\u4eba\u7684\u8d26\u76ee\u6e05\u96f6\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c");
        dialog.show();
    }
}
