package com.account.book.quanzi.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class MembersActivity$1 extends Handler {
  final MembersActivity activity;

  MembersActivity$1(MembersActivity activity, Looper looper) {
	  super(looper);
	  this.activity = activity;
  }

  @Override
  public void dispatchMessage(Message message) {
    switch (message.what) {
    case 1:
    	// Both hints are hidden first so exactly one is visible afterwards, unlike reloadGroup,
    	// which only shows one.
    	this.activity.membersHintLayout.setVisibility(View.INVISIBLE);
    	this.activity.addMemberLayout.setVisibility(View.INVISIBLE);
    	this.activity.adapter.notifyDataSetChanged();

    	if (this.activity.groupData.members.length > 1)
    		this.activity.membersHintLayout.setVisibility(View.VISIBLE);
    	else
    		this.activity.addMemberLayout.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }
}
