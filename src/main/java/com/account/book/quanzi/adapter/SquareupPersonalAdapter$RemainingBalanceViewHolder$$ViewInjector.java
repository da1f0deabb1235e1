package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the group name and current balance views of the top row. A missing id throws.
 */
public class SquareupPersonalAdapter$RemainingBalanceViewHolder$$ViewInjector<T extends SquareupPersonalAdapter.RemainingBalanceViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230977, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, 2131230977, "field 'mGroupName'");
    view = finder.findRequiredView(source, 2131230976, "field 'mCurrentBalance'");
    target.mCurrentBalance = finder.castView(view, 2131230976, "field 'mCurrentBalance'");
  }

  /**
   * Releases both view references on reset.
   */
  @Override public void reset(T target) {
    target.mGroupName = null;
    target.mCurrentBalance = null;
  }
}
