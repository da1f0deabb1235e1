package com.account.book.quanzi.activity;

import com.account.book.quanzi.views.SlidButton$OnChangedListener;

/**
 * Writes the select-all-members default to preferences on every change.
 */
class AccountSettingActivity$1 implements SlidButton$OnChangedListener {
  final AccountSettingActivity activity;

  AccountSettingActivity$1(AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(boolean checkState) {
    activity.editor.putBoolean("SELECT_ALL_MEMBER", checkState);
    activity.editor.commit();
  }
}
