/*
 * Fills the four ViewHolder fields from an inflated member row by id and casts each view to its
 * field's type. findRequiredView fails when an id is missing, and the message names the field.
 * reset sets the fields back to null.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class RecorderActivity$ViewHolder$$ViewInjector<T extends RecorderActivity$ViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'name'");
    target.name = finder.castView(view, R.id.user_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.split_line, "field 'split_line'");
    // split_line stays a plain View, so it needs no cast.
    target.split_line = view;
  }

  @Override public void reset(T target) {
    target.userIcon = null;
    target.editText = null;
    target.name = null;
    target.split_line = null;
  }
}
