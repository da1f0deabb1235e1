package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SquareupGroupActivity$$ViewInjector<T extends com.account.book.quanzi.activity.SquareupGroupActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and cast to its field type. A missing view fails and names the
    // field.
    view = finder.findRequiredView(source, 2131230814, "field 'mBack'");
    target.mBack = finder.castView(view, 2131230814, "field 'mBack'");
    view = finder.findRequiredView(source, 2131230925, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131230925, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131230822, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131230822, "field 'mProgressBar'");
  }

  /**
   * Clears the bound views so the target stops referencing them.
   */
  @Override public void reset(T target) {
    target.mBack = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
