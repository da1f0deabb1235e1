/*
 * Binds SquareupDetailActivity's list, progress bar and back button by id through ButterKnife's
 * Finder, failing on any missing view, and casts each view to its field's type. reset clears the
 * same three fields. The activity calls inject only after setContentView, so the views exist in
 * source.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupDetailActivity$$ViewInjector<T extends com.account.book.quanzi.activity.SquareupDetailActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.squareup_detail_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.squareup_detail_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.squareup_detail_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.squareup_detail_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mBack = null;
  }
}
