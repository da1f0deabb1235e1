/*
 * Binds the avatar, amount text and name views of each person row in SquareupDetailAdapter to that
 * holder's fields. inject finds each view by id in source and casts it to the field's type. reset
 * nulls all three fields.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class SquareupDetailAdapter$SquareupGroupViewHolder$$ViewInjector<T extends com.account.book.quanzi.adapter.SquareupDetailAdapter.SquareupGroupViewHolder>
		implements Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.head, "field 'mHeader'");
		target.mHeader = finder.castView(view, R.id.head, "field 'mHeader'");
		view = finder.findRequiredView(source, R.id.caast_text,
				"field 'mCastTextView'");
		target.mCastTextView = finder.castView(view, R.id.caast_text,
				"field 'mCastTextView'");
		view = finder
				.findRequiredView(source, R.id.name_text, "field 'mNameText'");
		target.mNameText = finder.castView(view, R.id.name_text,
				"field 'mNameText'");
	}

	@Override
	public void reset(T target) {
		target.mHeader = null;
		target.mCastTextView = null;
		target.mNameText = null;
	}
}
