package com.account.book.quanzi.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.account.book.quanzi.api.ProfileCreateRequest;
import com.account.book.quanzi.api.ProfileCreateRequest$Person;
import com.account.book.quanzi.views.ContactItemLayout;

import java.util.Set;

/**
 * One contact row. Its button sends the request that adds the number to the current group.
 */
class ContactFragment$ContactsInfo implements android.view.View.OnClickListener, ContactFragment$IData {
    final ContactFragment fragment;
    public ContactFragment$CharData header;
    public String name;
    public String mobile;
    public String cachedMobileDigits;
    private Set<String> existingMobiles;

    ContactFragment$ContactsInfo(ContactFragment fragm)
    {
        this.fragment = fragm;
    }

	public int getViewType(){
		return ContactFragment.viewTypeContact;
	}
	
	/**
	 * assignHeader must have run first, since existingMobiles is set only there.
	 */
	public View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater){
		if(convertView == null){
			convertView = inflater.inflate(2130903106, parent, false);
		}
		ContactItemLayout citem = (ContactItemLayout)convertView;
		citem.titleView.setText(name);
		citem.detailView.setText((new StringBuilder()).append("(").append(mobile).append(")").toString());
		// The set is checked against the digits-only form of mobile.
		if(existingMobiles.contains(getMobileDigits())){
			citem.actionButton.setEnabled(false);
			citem.actionButton.setText("\u5DF2\u6DFB\u52A0");
		}
		else{
			citem.actionButton.setEnabled(true);
			citem.actionButton.setText("\u6DFB\u52A0");
		}
		citem.setTag(this);
		citem.actionButton.setTag(this);
		citem.actionButton.setOnClickListener(this);
		return convertView;
	}
	
	public void assignHeader(ContactFragment$CharData data, Set<String> charsExists){
		header = data;
		existingMobiles = charsExists;
	}
	
	/**
	 * Caches the digits of mobile on first call, e.g. "(010) 1234-5678" gives "01012345678". Null
	 * or empty mobile returns null and caches nothing. Once cached, later changes to mobile are
	 * not seen.
	 */
	public String getMobileDigits(){
		String result = null;
		if(TextUtils.isEmpty(mobile))
			return null;
		if(cachedMobileDigits == null){
			StringBuilder builder = new StringBuilder();
			for(int i = 0; i < mobile.length(); i++){
				char c = mobile.charAt(i);
				if(Character.isDigit(c))
					builder.append(c);
			}
			cachedMobileDigits = builder.toString();
		}
		result = cachedMobileDigits;
		return result;
	}
	
	public void onClick(View v){
		// Ignores clicks from views this row no longer owns, contacts without a number, and the
		// case where no group is set.
		if(v.getTag() != this || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(fragment.getGroupId())){
			return;
		}else
		{
			Button btn = (Button)v;
			// The row shows as added before the reply arrives. A failure undoes it through
			// markPersonsAdded.
			existingMobiles.add(mobile);
			btn.setEnabled(false);
			btn.setText("\u5DF2\u6DFB\u52A0");
			ProfileCreateRequest$Person person = new ProfileCreateRequest$Person();
			// extra lets the reply handler find this row again.
			person.extra = this;
			person.name = name;
			person.mobile = mobile;
			ProfileCreateRequest request = new ProfileCreateRequest(fragment.getGroupId(), person);
			fragment.getBaseActivity().sendRequest(request, fragment);
			return;
		}
	}

	public String toString(){
		return (new StringBuilder()).append("[").append(name).append(":").append(mobile).append("]").toString();
	}
}
