/*
 * Binds the three add-option layouts and the back image of AddMemberMainActivity to their fields.
 * Each view must exist and is cast to its field's type. reset sets the same four fields back to
 * null.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AddMemberMainActivity$$ViewInjector<T extends AddMemberMainActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.wx_add_layout, "field 'mWxAddLayout'");
		target.mWxAddLayout = finder.castView(view, R.id.wx_add_layout, "field 'mWxAddLayout'");
		view = finder.findRequiredView(source, R.id.manual_add_layout, "field 'mManualAddLayout'");
		target.mManualAddLayout = finder.castView(view, R.id.manual_add_layout, "field 'mManualAddLayout'");
		// The description keeps the field's own spelling, so an error message names the real
		// field.
		view = finder.findRequiredView(source, R.id.address_book_add_layout, "field 'mAddreassBookAddLayout'");
		target.mAddreassBookAddLayout = finder.castView(view, R.id.address_book_add_layout, "field 'mAddreassBookAddLayout'");
		view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
		target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
	}

	@Override 
	public void reset(T target) {
		target.mWxAddLayout = null;
		target.mManualAddLayout = null;
		target.mAddreassBookAddLayout = null;
		target.mBack = null;
	}
}
