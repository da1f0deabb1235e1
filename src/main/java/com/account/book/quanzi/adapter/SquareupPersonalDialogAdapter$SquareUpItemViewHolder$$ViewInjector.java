/*
 * Binds the two views of one squareup member row to the holder's fields and sets them back to null
 * in reset. ButterKnife.inject in the holder's constructor reaches this code, so the views are
 * bound before any data is set on them.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupPersonalDialogAdapter$SquareUpItemViewHolder$$ViewInjector<T extends SquareupPersonalDialogAdapter.SquareUpItemViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated row layout, so both ids must
    // stay in that layout.
    view = finder.findRequiredView(source, R.id.squareup_member_name, "field 'mSquareupMemberName'");
    target.mSquareupMemberName = finder.castView(view, R.id.squareup_member_name, "field 'mSquareupMemberName'");
    view = finder.findRequiredView(source, R.id.squareup_member_cast, "field 'mCastTextView'");
    target.mCastTextView = finder.castView(view, R.id.squareup_member_cast, "field 'mCastTextView'");
  }

  @Override public void reset(T target) {
    target.mSquareupMemberName = null;
    target.mCastTextView = null;
  }
}
