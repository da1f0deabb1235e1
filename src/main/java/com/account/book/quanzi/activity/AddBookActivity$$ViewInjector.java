package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AddBookActivity$$ViewInjector<T extends AddBookActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView throws, naming the field, if the view is absent. A layout missing one
		// of these views therefore fails inside inject() rather than later with a
		// NullPointerException. castView likewise throws if the view is not the field's type.
		view = finder.findRequiredView(source, 2131230817, "field 'mCancel'");
		target.mCancel = finder.castView(view, 2131230817, "field 'mCancel'");
		view = finder.findRequiredView(source, 2131230833, "field 'mOk'");
		target.mOk = finder.castView(view, 2131230833, "field 'mOk'");
		view = finder.findRequiredView(source, 2131230835, "field 'mTravelLayout'");
		target.mTravelLayout = finder.castView(view, 2131230835, "field 'mTravelLayout'");
		view = finder.findRequiredView(source, 2131230839, "field 'mPlayLayout'");
		target.mPlayLayout = finder.castView(view, 2131230839, "field 'mPlayLayout'");
		view = finder.findRequiredView(source, 2131230843, "field 'mRentLayout'");
		target.mRentLayout = finder.castView(view, 2131230843, "field 'mRentLayout'");
		view = finder.findRequiredView(source, 2131230838, "field 'mTravelSelectBg'");
		target.mTravelSelectBg = finder.castView(view, 2131230838, "field 'mTravelSelectBg'");
		view = finder.findRequiredView(source, 2131230842, "field 'mPlaySelectBg'");
		target.mPlaySelectBg = finder.castView(view, 2131230842, "field 'mPlaySelectBg'");
		view = finder.findRequiredView(source, 2131230846, "field 'mRentSelectBg'");
		target.mRentSelectBg = finder.castView(view, 2131230846, "field 'mRentSelectBg'");
		view = finder.findRequiredView(source, 2131230837, "field 'mTravelName'");
		target.mTravelName = finder.castView(view, 2131230837, "field 'mTravelName'");
		view = finder.findRequiredView(source, 2131230841, "field 'mPlayName'");
		target.mPlayName = finder.castView(view, 2131230841, "field 'mPlayName'");
		view = finder.findRequiredView(source, 2131230845, "field 'mRentName'");
		target.mRentName = finder.castView(view, 2131230845, "field 'mRentName'");
		view = finder.findRequiredView(source, 2131230847, "field 'mName'");
		target.mName = finder.castView(view, 2131230847, "field 'mName'");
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
