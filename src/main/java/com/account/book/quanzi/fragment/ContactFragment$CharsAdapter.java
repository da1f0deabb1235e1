package com.account.book.quanzi.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Feeds the letter index from charHeaders, so position equals section number.
 */
class ContactFragment$CharsAdapter extends BaseAdapter {
    final ContactFragment fragment;
    private StringBuffer buffer;
	
    ContactFragment$CharsAdapter(ContactFragment fragment){
		super();
        this.fragment = fragment;
		buffer = new StringBuffer();
	}
	
	public int getCount(){
		return fragment.charHeaders.size();
	}
	
	public Object getItem(int position){
		return null;
	}
	
	public long getItemId(int position){
		return 0L;
	}
	
	public View getView(int position, View convertView, ViewGroup parent){
		TextView tv;
		if(convertView == null)
			tv = (TextView)View.inflate(parent.getContext(), 2130903107, null);
		else
			tv = (TextView)convertView;
		ContactFragment$CharData data = (ContactFragment$CharData)fragment.charHeaders.get(position);
		// One buffer is reused for every row. It is only touched from getView on the main thread.
		buffer.delete(0, buffer.length());
		buffer.append(data.letter);
		tv.setText(buffer.toString());
		// The tag carries the letter as a Character.
		tv.setTag(Character.valueOf(data.letter));
		return tv;
	} 
}
