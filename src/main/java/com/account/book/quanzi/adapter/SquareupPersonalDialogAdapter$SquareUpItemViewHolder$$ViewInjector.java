package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SquareupPersonalDialogAdapter$SquareUpItemViewHolder$$ViewInjector<T extends SquareupPersonalDialogAdapter.SquareUpItemViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id.
    view = finder.findRequiredView(source, 2131230979, "field 'mSquareupMemberName'");
    target.mSquareupMemberName = finder.castView(view, 2131230979, "field 'mSquareupMemberName'");
    view = finder.findRequiredView(source, 2131230980, "field 'mCastTextView'");
    target.mCastTextView = finder.castView(view, 2131230980, "field 'mCastTextView'");
  }

  /**
   * Clears the bound views so the holder no longer points at them.
   */
  @Override public void reset(T target) {
    target.mSquareupMemberName = null;
    target.mCastTextView = null;
  }
}
