/*
 * Inflates the fragment_changehead layout without a parent and adds no listeners or state.
 */
package com.account.book.quanzi.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.account.book.quanzi.R;

public class ChangeHeadFragment extends BaseFragment {

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_changehead, null);
	}

}
