/*
 * Binds SquareupActivity's back button and its three option layouts from the inflated view, then
 * clears them again. inject looks up each id in source with findRequiredView, which fails on a
 * missing view, and casts the view to the field's declared type; reset sets every field that
 * inject fills back to null.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupActivity$$ViewInjector<T extends com.account.book.quanzi.activity.SquareupActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.back, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.squreup_personal_id, "field 'mPersonalLayout'");
    target.mPersonalLayout = finder.castView(view, R.id.squreup_personal_id, "field 'mPersonalLayout'");
    view = finder.findRequiredView(source, R.id.squreup_group_id, "field 'mGroupLayout'");
    target.mGroupLayout = finder.castView(view, R.id.squreup_group_id, "field 'mGroupLayout'");
    view = finder.findRequiredView(source, R.id.squreup_online_id, "field 'mOnlineLayout'");
    target.mOnlineLayout = finder.castView(view, R.id.squreup_online_id, "field 'mOnlineLayout'");
  }

  /**
   * Nulls exactly the four fields that inject sets, so the two methods have to change together.
   */
  @Override public void reset(T target) {
    target.mBackBtn = null;
    target.mPersonalLayout = null;
    target.mGroupLayout = null;
    target.mOnlineLayout = null;
  }
}
