/*
 * Connects mGroupName and mCurrentBalance of a RemainingBalanceViewHolder to their views in the
 * balance layout, casting each found view to the field's declared type. reset clears both fields
 * so the holder stops referencing the views.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SquareupPersonalAdapter$RemainingBalanceViewHolder$$ViewInjector<T extends SquareupPersonalAdapter.RemainingBalanceViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.group_name, "field 'mGroupName'");
    view = finder.findRequiredView(source, R.id.current_balance, "field 'mCurrentBalance'");
    target.mCurrentBalance = finder.castView(view, R.id.current_balance, "field 'mCurrentBalance'");
  }

  @Override public void reset(T target) {
    target.mGroupName = null;
    target.mCurrentBalance = null;
  }
}
