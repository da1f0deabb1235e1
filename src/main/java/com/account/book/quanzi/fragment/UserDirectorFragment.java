/*
 * Shows one guide page as a single ImageView with the background resource given to the
 * constructor. The view is built once from the application context and reused; each onCreateView
 * detaches it from any earlier parent before returning it.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 用户导航页面
 * 
 */
@SuppressLint("ValidFragment")
public class UserDirectorFragment extends Fragment {

	public UserDirectorFragment() {
	}

	public UserDirectorFragment(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	/**
	 * Stays 0 when the no-argument constructor is used, so the view gets no background.
	 */
	private int backgroundRes;
	private ImageView imageView = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (imageView == null) {
			imageView = new ImageView(this.getActivity().getApplicationContext());
			imageView.setBackgroundResource(backgroundRes);
		}
		ViewParent viewParent = imageView.getParent();
		if (viewParent != null && ViewGroup.class.isInstance(viewParent)) {
			((ViewGroup) viewParent).removeViewInLayout(imageView);
		}
		return imageView;
	}

}
