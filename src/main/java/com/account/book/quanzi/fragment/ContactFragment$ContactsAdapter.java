package com.account.book.quanzi.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ContactFragment$ContactsAdapter extends BaseAdapter {
    final ContactFragment fragment;
    ContactFragment$ContactsAdapter(ContactFragment fragm)
    {
        super();
        this.fragment = fragm;
    }

	/**
	 * Must cover every value getViewType returns, viewTypeChar 0 and viewTypeContact 1, since
	 * ListView needs types from 0 to count minus one.
	 */
	public int getViewTypeCount(){
		return 2;
	}
	
	public int getItemViewType(int position){
		return ((ContactFragment$IData)fragment.displayItems.get(position)).getViewType();
	}
	
	public int getCount(){
		return fragment.displayItems.size();
	}

	public Object getItem(int position){
		return null;
	}

	public long getItemId(int position){
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		ContactFragment$IData data = (ContactFragment$IData)fragment.displayItems.get(position);
		return data.getView(convertView, parent.getContext(), parent, fragment.layoutInflater);
	}
}
