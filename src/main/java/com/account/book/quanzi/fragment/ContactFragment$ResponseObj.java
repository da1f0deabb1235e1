package com.account.book.quanzi.fragment;

import android.text.TextUtils;

import com.account.book.quanzi.api.ProfileCreateResponse;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Carries a request and its response to the main looper.
 */
class ContactFragment$ResponseObj {
	public ProfileCreateResponse response;
	public RequestBase request;
	final ContactFragment fragment;
	
    ContactFragment$ResponseObj(ContactFragment fragment)
    {
        this.fragment = fragment;
    }

	public boolean isDataMissing()
	{
		// Null data counts as failure whatever the error field holds.
		return this.response.data == null;
	}

	public String getErrorMessage(){
		// This default text is used when there is no error or its message is empty.
		String errorStr = "\u53D1\u751F\u9519\u8BEF";
		if(response.error != null){
			errorStr = response.error.message;
			if(TextUtils.isEmpty(errorStr))
				errorStr = "\u53D1\u751F\u9519\u8BEF";
		}
		return errorStr;
	}
}
