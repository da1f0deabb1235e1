package com.account.book.quanzi.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.account.book.quanzi.api.GroupCreateResponse;

/**
 * Runs on the looper it is given. Message 1 carries a GroupCreateResponse for saveGroup, and other
 * codes are dropped.
 */
class AccountManagerActivity$1 extends Handler {
  final AccountManagerActivity activity;

  AccountManagerActivity$1(AccountManagerActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.saveGroup((GroupCreateResponse) msg.obj);
        break;
      default:
        break;
    }
  }
}
