/*
 * Base fragment that builds its root view once, through the subclass hook, and returns that same
 * view on every later onCreateView. Before returning it, the view is detached from any previous
 * parent, because a view can have only one parent; onResumeView then runs as a hook each time the
 * view is handed out.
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

import com.account.book.quanzi.activity.BaseActivity;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {
	
	private View mRootView = null;
	
	public View getRootView() {
		return mRootView;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = onCreateView(inflater);
		}
		ViewParent vp = mRootView.getParent();
		if (vp != null && ViewGroup.class.isInstance(vp)) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeViewInLayout(mRootView);
		}
		onResumeView();
		return mRootView;
	}
	
	protected void onResumeView() {
	};

	protected final BaseActivity getBaseActivity() {
		return (BaseActivity)getActivity();
	}
	
	protected abstract View onCreateView(LayoutInflater inflater);

	
}
