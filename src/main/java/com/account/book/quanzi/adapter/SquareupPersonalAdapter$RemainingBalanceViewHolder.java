package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.views.CastTextView;

/**
 * Top row holder. The balance is shown only once a current member is set.
 */
public class SquareupPersonalAdapter$RemainingBalanceViewHolder extends RecyclerView.ViewHolder {

    @InjectView(value=2131230976)
    CastTextView mCurrentBalance;
    @InjectView(value=2131230977)
    TextView mGroupName;

    public SquareupPersonalAdapter$RemainingBalanceViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
