package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Wires the back and add-book buttons. Both views are required, so a layout without either one
 * fails at inject.
 */
public class AccountManagerActivity$$ViewInjector<T extends AccountManagerActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230814, "method 'back'");
    view.setOnClickListener(
      new com.account.book.quanzi.activity.AccountManagerActivity$$ViewInjector$1(this, target)
    );
    view = finder.findRequiredView(source, 2131230830, "method 'addBook'");
    view.setOnClickListener(
      new com.account.book.quanzi.activity.AccountManagerActivity$$ViewInjector$2(this, target)
    );
  }

  /**
   * Nothing to clear, because inject sets only listeners and no fields.
   */
  @Override public void reset(T target) {
  }
}
