package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Holder for the final row, which holds the confirm and share buttons.
 */
public class SquareupGroupAdapter$SquareupGroupBottomHolder extends RecyclerView.ViewHolder {

    @InjectView(value=2131231005)
    Button mConfirm;
    @InjectView(value=2131231004)
    Button mShare;
    final SquareupGroupAdapter adapter;

    public SquareupGroupAdapter$SquareupGroupBottomHolder(SquareupGroupAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        // Buttons are usable only after injection, so bindClickListeners must run after
        // construction.
        ButterKnife.inject(this, view);
    }

    /**
     * New listener objects replace earlier ones on every bind, so repeated binds never stack
     * handlers.
     */
    public void bindClickListeners() {
        this.mConfirm.setOnClickListener(new SquareupGroupAdapter$SquareupGroupBottomHolder$1(this));
        this.mShare.setOnClickListener(new SquareupGroupAdapter$SquareupGroupBottomHolder$2(this));
    }
}
