package com.account.book.quanzi.activity;

import android.view.View;

public class AddPayerCosterActivity$ViewHolder$$ViewInjector<T extends com.account.book.quanzi.activity.AddPayerCosterActivity.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the row layout lacks a view, so any layout passed to inject
    // must contain all four.
    view = finder.findRequiredView(source, 2131230795, "field 'header'");
    target.header = finder.castView(view, 2131230795, "field 'header'");
    view = finder.findRequiredView(source, 2131230798, "field 'name'");
    target.name = finder.castView(view, 2131230798, "field 'name'");
    view = finder.findRequiredView(source, 2131230914, "field 'phone'");
    target.phone = finder.castView(view, 2131230914, "field 'phone'");
    view = finder.findRequiredView(source, 2131230986, "field 'select'");
    target.select = finder.castView(view, 2131230986, "field 'select'");
  }

  /**
   * Drops the holder's view references.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.name = null;
    target.phone = null;
    target.select = null;
  }
}
