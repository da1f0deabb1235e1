/*
 * Binds the list and back views from a source into an AddSinglePayerCosterActivity's fields,
 * failing with the quoted field name if a view is missing, and clears both fields on reset.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import com.account.book.quanzi.R;

public class AddSinglePayerCosterActivity$$ViewInjector<T extends com.account.book.quanzi.activity.AddSinglePayerCosterActivity> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.mBack = null;
  }
}
