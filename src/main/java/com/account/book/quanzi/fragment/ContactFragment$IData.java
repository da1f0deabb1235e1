package com.account.book.quanzi.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list item whose getViewType must return viewTypeChar or viewTypeContact.
 */
interface ContactFragment$IData {
	public abstract int getViewType();
	public abstract View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater);
}
