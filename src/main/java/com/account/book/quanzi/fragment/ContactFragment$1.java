package com.account.book.quanzi.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.account.book.quanzi.api.ProfileCreateRequest;

import java.util.List;

class ContactFragment$1 extends Handler {
    final ContactFragment fragment;
    ContactFragment$1(ContactFragment fragm, Looper looper)
    {
        super(looper);
        this.fragment = fragm;
    }

	/**
	 * The what values mirror MSG_READ_CONTACTS, MSG_ADDPERSON_BACK and MSG_ADDPERSON_FAILED.
	 */
	public void dispatchMessage(Message msg) {
		switch(msg.what){
		case 1:
			List infos = (List)msg.obj;
			fragment.bucketContacts(infos);
			break;
		case 2:
			ContactFragment$ResponseObj obj = (ContactFragment$ResponseObj)msg.obj;
			// A response without data counts as a failure: the error is shown and the contact rows
			// are reverted.
			if(obj.isDataMissing())
			{
				this.fragment.getBaseActivity().showToast(obj.getErrorMessage());
				fragment.markPersonsAdded((ProfileCreateRequest)obj.request);
			}
			else
			{
				fragment.saveGroupMembers(obj.response.data);
			}
			break;
		case 3:
			fragment.markPersonsAdded((ProfileCreateRequest)msg.obj);
			break;
		}
		
	}
}
