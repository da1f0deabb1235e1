/*
 * Fills the mPaymentmen, mPayee and mPaymentBalance text views of a SquareupGroupViewHolder from
 * its inflated item layout. The holder's constructor runs inject before bind reads these fields,
 * and reset sets all three to null so the holder no longer references the views.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SquareupGroupAdapter$SquareupGroupViewHolder$$ViewInjector<T extends SquareupGroupAdapter.SquareupGroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paymentmen, "field 'mPaymentmen'");
    target.mPaymentmen = finder.castView(view, R.id.paymentmen, "field 'mPaymentmen'");
    view = finder.findRequiredView(source, R.id.payee, "field 'mPayee'");
    target.mPayee = finder.castView(view, R.id.payee, "field 'mPayee'");
    view = finder.findRequiredView(source, R.id.payment_balance, "field 'mPaymentBalance'");
    target.mPaymentBalance = finder.castView(view, R.id.payment_balance, "field 'mPaymentBalance'");
  }

  @Override public void reset(T target) {
    target.mPaymentmen = null;
    target.mPayee = null;
    target.mPaymentBalance = null;
  }
}
