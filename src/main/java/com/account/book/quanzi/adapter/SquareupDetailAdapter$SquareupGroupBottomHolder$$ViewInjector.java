/*
 * Binds the time label of the bottom row of SquareupDetailAdapter to its holder's field, and reset
 * clears it to null.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupDetailAdapter$SquareupGroupBottomHolder$$ViewInjector<T extends com.account.book.quanzi.adapter.SquareupDetailAdapter.SquareupGroupBottomHolder>
		implements Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.squareup_time,
				"field 'mSquareTime'");
		target.mSquareTime = finder.castView(view, R.id.squareup_time,
				"field 'mSquareTime'");
	}

	@Override
	public void reset(T target) {
		target.mSquareTime = null;
	}
}
