package com.account.book.quanzi.adapter;

import android.view.View;

/**
 * Share-button click, passed straight to the adapter listener with no confirmation.
 */
class SquareupGroupAdapter$SquareupGroupBottomHolder$2 implements View.OnClickListener {

    final SquareupGroupAdapter$SquareupGroupBottomHolder holder;

    SquareupGroupAdapter$SquareupGroupBottomHolder$2(SquareupGroupAdapter$SquareupGroupBottomHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The adapter listener must be non-null or this call throws.
        holder.adapter.listener.onShare();
    }
}
