package com.account.book.quanzi.fragment;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import java.util.List;

class ContactFragment$2 extends Handler {
    final ContactFragment fragment;
    ContactFragment$2(ContactFragment fragment, Looper looper)
    {
        super(looper);
        this.fragment = fragment;
    }

    /**
     * Runs on the shared contacts thread, and only what 1 is handled.
     */
    public void dispatchMessage(Message msg){
    	switch(msg.what){
        	case 1:
        		Cursor cu = fragment.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
        		    "display_name", "data1"
        		}, null, null, null);
        		List infos = fragment.readContacts(cu);
        		// The list is posted before the cursor closes, since readContacts has already
        		// copied every value out of it.
        		Message.obtain(fragment.uiHandler, 1, infos).sendToTarget();
        		fragment.closeCursor(cu);
        		break;
    	}
    }
}
