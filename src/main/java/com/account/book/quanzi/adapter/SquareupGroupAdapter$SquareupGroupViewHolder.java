package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.activity.SquareupGroupActivity;
import com.account.book.quanzi.activity.SquareupGroupActivity$SquareupGroupData;
import com.account.book.quanzi.utils.DecimalFormatUtil;

/**
 * Row holder for one entry: who pays, who receives, and the amount.
 */
public class SquareupGroupAdapter$SquareupGroupViewHolder extends RecyclerView.ViewHolder {

    @InjectView(value=2131231006)
    TextView mPaymentmen;
    @InjectView(value=2131231008)
    TextView mPayee;
    @InjectView(value=2131231009)
    TextView mPaymentBalance;
    final SquareupGroupAdapter adapter;

    public SquareupGroupAdapter$SquareupGroupViewHolder(SquareupGroupAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }

    /**
     * Both colors are reset first because holders are recycled. Without this, a row that once
     * showed the current user would keep that color.
     */
    public void bind(SquareupGroupActivity$SquareupGroupData data) {
        this.mPaymentmen.setTextColor(this.adapter.context.getResources().getColor(2131099667));
        this.mPayee.setTextColor(this.adapter.context.getResources().getColor(2131099667));
        this.mPaymentmen.setText(data.debtor.name);
        this.mPayee.setText(data.creditor.name);
        // The context must be a SquareupGroupActivity or this cast throws. A null userid is never
        // treated as the current user.
        if(data.debtor.userid != null && data.debtor.userid.equals( ((SquareupGroupActivity)this.adapter.context).getCurrentUser().id) ){
            this.mPaymentmen.setTextColor(this.adapter.context.getResources().getColor(2131099798));
            // For the current user, the name is replaced by a fixed label in a distinct color.
            this.mPaymentmen.setText("\u60a8");
        }
        if(data.creditor.userid != null && data.creditor.userid.equals( ((SquareupGroupActivity)this.adapter.context).getCurrentUser().id) ){
            this.mPayee.setTextColor(this.adapter.context.getResources().getColor(2131099798));
            this.mPayee.setText("\u60a8");
        }
        // The amount text comes from DecimalFormatUtil.formatAmount.
        this.mPaymentBalance.setText(DecimalFormatUtil.formatAmount(data.amount));
    }
}
