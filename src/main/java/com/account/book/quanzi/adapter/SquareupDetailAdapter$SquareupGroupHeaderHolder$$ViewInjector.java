/*
 * Binds the three text views of the header row of SquareupDetailAdapter to the header holder's
 * fields. inject finds each view by id in source and casts it to the field's type. The quoted
 * field name is passed along so the error can name the field if a view is missing. reset nulls all
 * three fields.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupDetailAdapter$SquareupGroupHeaderHolder$$ViewInjector<T extends com.account.book.quanzi.adapter.SquareupDetailAdapter.SquareupGroupHeaderHolder>
		implements Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.squareup_man,
				"field 'mSquareupMan'");
		target.mSquareupMan = finder.castView(view, R.id.squareup_man,
				"field 'mSquareupMan'");
		view = finder.findRequiredView(source, R.id.squareup_personal_datail,
				"field 'mSquareupPersonalDatail'");
		target.mSquareupPersonalDatail = finder.castView(view,
				R.id.squareup_personal_datail, "field 'mSquareupPersonalDatail'");
		view = finder.findRequiredView(source, R.id.squareup_group_datail,
				"field 'mSquareupGroupDatail'");
		target.mSquareupGroupDatail = finder.castView(view,
				R.id.squareup_group_datail, "field 'mSquareupGroupDatail'");
	}

	/**
	 * Clears the same three fields that inject set.
	 */
	@Override
	public void reset(T target) {
		target.mSquareupMan = null;
		target.mSquareupPersonalDatail = null;
		target.mSquareupGroupDatail = null;
	}
}
