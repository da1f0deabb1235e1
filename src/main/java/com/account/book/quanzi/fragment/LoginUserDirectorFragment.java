/*
 * Shows one guide page: a full-size image from the background resource given to the constructor,
 * plus an action view whose clicks go to a listener supplied from outside. The root view is
 * inflated once and reused, and each onCreateView detaches it from any earlier parent before
 * returning it.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.account.book.quanzi.R;

/**
 * 用户导航页面
 * 
 */
@SuppressLint("ValidFragment")
public class LoginUserDirectorFragment extends Fragment {

	public LoginUserDirectorFragment() {
	}

	public LoginUserDirectorFragment(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	private int backgroundRes;
	private ImageView backgroundView = null;
	private View actionView = null;
	private View rootView = null;

	private OnClickListener clickListener = null;

	/**
	 * Works before or after the view exists: before, onCreateView applies the stored listener;
	 * after, it is set on the action view at once.
	 */
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
		if (actionView != null)
			actionView.setOnClickListener(this.clickListener);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_login_director, null);
			backgroundView = (ImageView) rootView.findViewById(R.id.background_view);
			backgroundView.setBackgroundResource(backgroundRes);
			actionView = rootView.findViewById(R.id.action_view);
			actionView.setOnClickListener(this.clickListener);
		}
		// A reused root may still sit in its old container, and it must be detached before it can
		// be returned again.
		ViewParent viewParent = rootView.getParent();
		if (viewParent != null && ViewGroup.class.isInstance(viewParent)) {
			((ViewGroup) viewParent).removeViewInLayout(rootView);
		}
		return rootView;
	}

}
