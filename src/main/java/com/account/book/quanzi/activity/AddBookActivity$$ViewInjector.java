/*
 * Binds the twelve views of AddBookActivity's layout to its fields and clears them again. inject
 * looks up each id in the source through the finder. findRequiredView fails when a view is absent,
 * so the layout must contain every id listed here. castView then converts each view to the type of
 * its target field. reset sets the same twelve fields back to null so the activity keeps no view
 * references after unbinding.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AddBookActivity$$ViewInjector<T extends AddBookActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// The quoted string only names the field for the finder's error message. It must match the
		// field being assigned so that a missing or mistyped view is reported against the right
		// field.
		view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
		target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
		view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
		target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
		view = finder.findRequiredView(source, R.id.travel_layout, "field 'mTravelLayout'");
		target.mTravelLayout = finder.castView(view, R.id.travel_layout, "field 'mTravelLayout'");
		view = finder.findRequiredView(source, R.id.play_layout, "field 'mPlayLayout'");
		target.mPlayLayout = finder.castView(view, R.id.play_layout, "field 'mPlayLayout'");
		view = finder.findRequiredView(source, R.id.rent_layout, "field 'mRentLayout'");
		target.mRentLayout = finder.castView(view, R.id.rent_layout, "field 'mRentLayout'");
		view = finder.findRequiredView(source, R.id.travel_select_bg, "field 'mTravelSelectBg'");
		target.mTravelSelectBg = finder.castView(view, R.id.travel_select_bg, "field 'mTravelSelectBg'");
		view = finder.findRequiredView(source, R.id.play_select_bg, "field 'mPlaySelectBg'");
		target.mPlaySelectBg = finder.castView(view, R.id.play_select_bg, "field 'mPlaySelectBg'");
		view = finder.findRequiredView(source, R.id.rent_select_bg, "field 'mRentSelectBg'");
		target.mRentSelectBg = finder.castView(view, R.id.rent_select_bg, "field 'mRentSelectBg'");
		view = finder.findRequiredView(source, R.id.travel_name, "field 'mTravelName'");
		target.mTravelName = finder.castView(view, R.id.travel_name, "field 'mTravelName'");
		view = finder.findRequiredView(source, R.id.play_name, "field 'mPlayName'");
		target.mPlayName = finder.castView(view, R.id.play_name, "field 'mPlayName'");
		view = finder.findRequiredView(source, R.id.rent_name, "field 'mRentName'");
		target.mRentName = finder.castView(view, R.id.rent_name, "field 'mRentName'");
		view = finder.findRequiredView(source, R.id.name, "field 'mName'");
		target.mName = finder.castView(view, R.id.name, "field 'mName'");
	}

	@Override 
	public void reset(T target) {
		target.mCancel = null;
		target.mOk = null;
		target.mTravelLayout = null;
		target.mPlayLayout = null;
		target.mRentLayout = null;
		target.mTravelSelectBg = null;
		target.mPlaySelectBg = null;
		target.mRentSelectBg = null;
		target.mTravelName = null;
		target.mPlayName = null;
		target.mRentName = null;
		target.mName = null;
	}
}
