/*
 * Fills the avatar, name, phone and selection-icon fields of one AddPayerCosterActivity.ViewHolder
 * from a row view, and clears them on reset.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import com.account.book.quanzi.R;

public class AddPayerCosterActivity$ViewHolder$$ViewInjector<T extends com.account.book.quanzi.activity.AddPayerCosterActivity.ViewHolder> implements butterknife.ButterKnife.Injector<T> {

  /**
   * Called from MemberAdapter.getView for each newly inflated row. A missing id or a wrong view
   * type fails here, under the quoted field name, rather than leaving a field null.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'header'");
    target.header = finder.castView(view, R.id.head, "field 'header'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'name'");
    target.name = finder.castView(view, R.id.name_text, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
  }

  /**
   * A holder that has been reset must not be bound again until it is re-injected.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.name = null;
    target.phone = null;
    target.select = null;
  }
}
