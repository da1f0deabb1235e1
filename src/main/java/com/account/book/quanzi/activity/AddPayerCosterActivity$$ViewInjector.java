/*
 * Binds three views found in a source into an AddPayerCosterActivity's title, finish-text and list
 * fields through ButterKnife's Finder, and clears those fields on reset.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import com.account.book.quanzi.R;

public class AddPayerCosterActivity$$ViewInjector<T extends com.account.book.quanzi.activity.AddPayerCosterActivity> implements butterknife.ButterKnife.Injector<T> {

  /**
   * Each view is looked up by id, then cast to the field's type. The quoted field name only labels
   * the error raised when a view is missing or of the wrong type, so no field is left null by
   * inject.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.finish_text, "field 'mFinishTextView'");
    target.mFinishTextView = finder.castView(view, R.id.finish_text, "field 'mFinishTextView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  /**
   * After reset the three fields are null, so the activity must be injected again before they are
   * used.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mFinishTextView = null;
    target.mListView = null;
  }
}
