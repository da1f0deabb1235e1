package com.account.book.quanzi.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Section header item with type viewTypeChar. The same instance also labels the floating header.
 */
class ContactFragment$CharData implements ContactFragment$IData {
    final ContactFragment fragment;
    public char letter;
    
	public ContactFragment$CharData(ContactFragment fragm, char letter){
        this.fragment = fragm;
		this.letter = letter;
	}
	
	public int getViewType(){
		return ContactFragment.viewTypeChar;
	}
	
	public View getView(View convertView, Context context, ViewGroup group, LayoutInflater inflater){
		TextView title;
		if(convertView == null){
			convertView = View.inflate(context, 2130903105, null);
			title = (TextView)convertView;
			// The tag is set only on fresh inflation, and it holds a CharData, so header views
			// never match a ContactsInfo in refreshRow.
			convertView.setTag(this);
		}else
		{
			title = (TextView)convertView;
		}
		bindLabel(title);
		return convertView;
	}
	
	public void bindLabel(TextView label){
		label.setText((new StringBuilder()).append(letter).append("").toString());
	}
	
	public String toString(){
		return (new StringBuilder()).append("char :").append(letter).toString();
	}
}
