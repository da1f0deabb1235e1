/*
 * Fills the four view fields of an AccountManagerActivity.ViewHolder from one row layout, finding
 * each view by id and casting it to the field's declared type; reset nulls the same four fields.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class AccountManagerActivity$ViewHolder$$ViewInjector<T extends AccountManagerActivity.ViewHolder> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cast_textview, "field 'costTV'");
    // castView converts the found view to the field's type, so a layout whose cast_textview is not
    // a CastTextView fails at this step.
    target.costTV = finder.castView(view, R.id.cast_textview, "field 'costTV'");
    view = finder.findRequiredView(source, R.id.leaf_count_textview, "field 'rankTV'");
    target.rankTV = finder.castView(view, R.id.leaf_count_textview, "field 'rankTV'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.user_count, "field 'userCountTV'");
    target.userCountTV = finder.castView(view, R.id.user_count, "field 'userCountTV'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void reset(T target) {
    target.costTV = null;
    target.rankTV = null;
    target.bookName = null;
    target.userCountTV = null;
  }
}
