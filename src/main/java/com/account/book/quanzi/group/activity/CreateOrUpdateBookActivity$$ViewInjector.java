/*
 * ButterKnife injector that binds the eight views of the create/edit book screen into the
 * activity's fields and clears them again. inject looks up each id in source with
 * findRequiredView, which fails with the quoted field description when the id is missing, and then
 * casts the view to the field's type. mLoading and mCurrencyLayout are plain View fields, so they
 * skip the cast.
 */
package com.account.book.quanzi.group.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class CreateOrUpdateBookActivity$$ViewInjector<T extends CreateOrUpdateBookActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = (TextView) finder.castView(view, R.id.cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameEdit'");
    target.mNameEdit = (EditText) finder.castView(view, R.id.name, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = view;
    view = finder.findRequiredView(source, R.id.currency_layout, "field 'mCurrencyLayout'");
    target.mCurrencyLayout = view;
    view = finder.findRequiredView(source, R.id.currency_name, "field 'mCurrencyName'");
    target.mCurrencyName = (TextView) finder.castView(view, R.id.currency_name, "field 'mCurrencyName'");
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'mGridLayout'");
    target.mGridLayout = (GridLayout) finder.castView(view, R.id.grid_layout, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.tv_create, "field 'tvCreate'");
    target.tvCreate = (TextView) finder.castView(view, R.id.tv_create, "field 'tvCreate'");
  }

  /**
   * Clears exactly the fields that inject set, so the target no longer holds the views; any field
   * added to inject must also be added here.
   */
  @Override public void reset(T target) {
    target.mCancel = null;
    target.mNameEdit = null;
    target.mTitleName = null;
    target.mLoading = null;
    target.mCurrencyLayout = null;
    target.mCurrencyName = null;
    target.mGridLayout = null;
    target.tvCreate = null;
  }
}
