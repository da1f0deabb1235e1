package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AddMemberMainActivity$$ViewInjector<T extends AddMemberMainActivity> implements ButterKnife.Injector<T> {
	/**
	 * Binds the four layout fields. findRequiredView throws, naming the field, when a view is
	 * absent from the layout, so a mismatch fails here rather than at the first click.
	 */
	@Override 
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131230856, "field 'mWxAddLayout'");
		target.mWxAddLayout = finder.castView(view, 2131230856, "field 'mWxAddLayout'");
		view = finder.findRequiredView(source, 2131230850, "field 'mManualAddLayout'");
		target.mManualAddLayout = finder.castView(view, 2131230850, "field 'mManualAddLayout'");
		view = finder.findRequiredView(source, 2131230853, "field 'mAddreassBookAddLayout'");
		target.mAddreassBookAddLayout = finder.castView(view, 2131230853, "field 'mAddreassBookAddLayout'");
		view = finder.findRequiredView(source, 2131230814, "field 'mBack'");
		target.mBack = finder.castView(view, 2131230814, "field 'mBack'");
	}

	@Override 
	public void reset(T target) {
		target.mWxAddLayout = null;
		target.mManualAddLayout = null;
		target.mAddreassBookAddLayout = null;
		target.mBack = null;
	}
}
