package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds each annotated field by looking up its view id in source and casting it to the field's
 * type.
 */
public class SquareupActivity$$ViewInjector<T extends com.account.book.quanzi.activity.SquareupActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field in that error.
    view = finder.findRequiredView(source, 2131230814, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, 2131230814, "field 'mBackBtn'");
    view = finder.findRequiredView(source, 2131230922, "field 'mPersonalLayout'");
    target.mPersonalLayout = finder.castView(view, 2131230922, "field 'mPersonalLayout'");
    view = finder.findRequiredView(source, 2131230923, "field 'mGroupLayout'");
    target.mGroupLayout = finder.castView(view, 2131230923, "field 'mGroupLayout'");
    view = finder.findRequiredView(source, 2131230924, "field 'mOnlineLayout'");
    target.mOnlineLayout = finder.castView(view, 2131230924, "field 'mOnlineLayout'");
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.mBackBtn = null;
    target.mPersonalLayout = null;
    target.mGroupLayout = null;
    target.mOnlineLayout = null;
  }
}
