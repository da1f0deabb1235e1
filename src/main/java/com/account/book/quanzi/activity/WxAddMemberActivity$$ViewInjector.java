/*
 * Binds the seven views of the WeChat invite screen to the fields of a WxAddMemberActivity and
 * clears them again. inject looks up each view by id in source, casts it to the field's type and
 * assigns it. The quoted field name is passed along so the error can name the field if a required
 * view is absent. reset sets every one of those fields back to null.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class WxAddMemberActivity$$ViewInjector<T extends com.account.book.quanzi.activity.WxAddMemberActivity>
		implements Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		// One scratch variable is reused for each lookup, because each view is cast and stored
		// before the next lookup overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.wx_add_layout,
				"field 'mWxAddLayout'");
		target.mWxAddLayout = finder.castView(view, R.id.wx_add_layout,
				"field 'mWxAddLayout'");
		view = finder.findRequiredView(source, R.id.invite_weixin_friends,
				"field 'mInviteWeixinFriends'");
		target.mInviteWeixinFriends = finder.castView(view,
				R.id.invite_weixin_friends, "field 'mInviteWeixinFriends'");
		view = finder.findRequiredView(source, R.id.img_f_back, "field 'mBack'");
		target.mBack = finder.castView(view, R.id.img_f_back, "field 'mBack'");
		view = finder
				.findRequiredView(source, R.id.quanzi_name, "field 'mQuanziName'");
		target.mQuanziName = finder.castView(view, R.id.quanzi_name,
				"field 'mQuanziName'");
		view = finder.findRequiredView(source, R.id.qrcode_image,
				"field 'mQrcodeImage'");
		target.mQrcodeImage = finder.castView(view, R.id.qrcode_image,
				"field 'mQrcodeImage'");
		view = finder.findRequiredView(source, R.id.wx_add_error, "field 'mError'");
		target.mError = finder.castView(view, R.id.wx_add_error, "field 'mError'");
		view = finder.findRequiredView(source, R.id.wx_add_progress,
				"field 'mProgressBar'");
		target.mProgressBar = finder.castView(view, R.id.wx_add_progress,
				"field 'mProgressBar'");
	}

	/**
	 * Nulls exactly the fields inject assigned, so the target holds no views once it is reset.
	 */
	@Override
	public void reset(T target) {
		target.mWxAddLayout = null;
		target.mInviteWeixinFriends = null;
		target.mBack = null;
		target.mQuanziName = null;
		target.mQrcodeImage = null;
		target.mError = null;
		target.mProgressBar = null;
	}
}
