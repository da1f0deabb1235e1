package com.account.book.quanzi.activity;

import android.view.View;

public class AddPayerCosterActivity$$ViewInjector<T extends com.account.book.quanzi.activity.AddPayerCosterActivity> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this ID, so a missing view fails at
    // inject time.
    view = finder.findRequiredView(source, 2131230759, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, 2131230759, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, 2131230900, "field 'mFinishTextView'");
    target.mFinishTextView = finder.castView(view, 2131230900, "field 'mFinishTextView'");
    view = finder.findRequiredView(source, 2131230899, "field 'mListView'");
    target.mListView = finder.castView(view, 2131230899, "field 'mListView'");
  }

  /**
   * Clears the bound views so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mFinishTextView = null;
    target.mListView = null;
  }
}
