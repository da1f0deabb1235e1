package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the four row views by id. findRequiredView fails if any of them is missing from the row
 * layout.
 */
public class AccountManagerActivity$ViewHolder$$ViewInjector<T extends AccountManagerActivity.ViewHolder> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230810, "field 'costTV'");
    target.costTV = finder.castView(view, 2131230810, "field 'costTV'");
    view = finder.findRequiredView(source, 2131230811, "field 'rankTV'");
    target.rankTV = finder.castView(view, 2131230811, "field 'rankTV'");
    view = finder.findRequiredView(source, 2131230812, "field 'bookName'");
    target.bookName = finder.castView(view, 2131230812, "field 'bookName'");
    view = finder.findRequiredView(source, 2131230813, "field 'userCountTV'");
    target.userCountTV = finder.castView(view, 2131230813, "field 'userCountTV'");
  }

  /**
   * Drops the view references when the holder is reset.
   */
  @Override public void reset(T target) {
    target.costTV = null;
    target.rankTV = null;
    target.bookName = null;
    target.userCountTV = null;
  }
}
