/*
 * Binds the two buttons of a SquareupGroupBottomHolder. inject finds the confirm_button and
 * share_button views in source and casts them into mConfirm and mShare; reset clears both fields
 * again.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SquareupGroupAdapter$SquareupGroupBottomHolder$$ViewInjector<T extends SquareupGroupAdapter.SquareupGroupBottomHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm_button, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.share_button, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.share_button, "field 'mShare'");
  }

  @Override public void reset(T target) {
    target.mConfirm = null;
    target.mShare = null;
  }
}
