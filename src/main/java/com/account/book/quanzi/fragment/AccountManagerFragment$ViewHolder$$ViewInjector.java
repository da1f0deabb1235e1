/*
 * Binds the seven fields of the account list row holder to the views with matching ids inside a
 * row. inject looks up each required view and casts it to the field's type, and reset sets every
 * field back to null.
 */
package com.account.book.quanzi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AccountManagerFragment$ViewHolder$$ViewInjector<T extends AccountManagerFragment.ViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView fails when an id is absent from source. The quoted field name in its
	 * description identifies which field is affected in that failure.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
		target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
		view = finder.findRequiredView(source, R.id.drag_item_label, "field 'mDragItemLabel'");
		// mDragItemLabel, leftShadow and upShadow are declared as plain View, so they are assigned
		// without castView.
		target.mDragItemLabel = view;
		view = finder.findRequiredView(source, R.id.book_number, "field 'userCountTextView'");
		target.userCountTextView = finder.castView(view, R.id.book_number, "field 'userCountTextView'");
		view = finder.findRequiredView(source, R.id.account_type_img, "field 'mAccountTypeImg'");
		target.mAccountTypeImg = finder.castView(view, R.id.account_type_img, "field 'mAccountTypeImg'");
		view = finder.findRequiredView(source, R.id.is_new, "field 'is_new'");
		target.is_new = finder.castView(view, R.id.is_new, "field 'is_new'");
		view = finder.findRequiredView(source, R.id.left_shadow, "field 'leftShadow'");
		target.leftShadow = view;
		view = finder.findRequiredView(source, R.id.up_shadow, "field 'upShadow'");
		target.upShadow = view;
	}

	/**
	 * Clears the same seven fields that inject sets, so the holder keeps no row views.
	 */
	@Override public void reset(T target) {
		target.bookName = null;
		target.mDragItemLabel = null;
		target.userCountTextView = null;
		target.mAccountTypeImg = null;
		target.is_new = null;
		target.leftShadow = null;
		target.upShadow = null;
	}
}
