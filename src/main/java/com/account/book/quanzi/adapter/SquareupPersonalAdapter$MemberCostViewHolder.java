package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;

/**
 * Member row holder with avatar, balance and name. It is also built for any type other than top or
 * chooser.
 */
public class SquareupPersonalAdapter$MemberCostViewHolder extends RecyclerView.ViewHolder {

    @InjectView(value=2131230800)
    CastTextView mCast;
    @InjectView(value=2131230795)
    CircleImageView mHeader;
    @InjectView(value=2131230798)
    TextView mName;

    public SquareupPersonalAdapter$MemberCostViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
