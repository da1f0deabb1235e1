package com.account.book.quanzi.activity;

import com.account.book.quanzi.views.SlidButton$OnChangedListener;

/**
 * Writes whether the success page shows. AccountSucessActivity reads the same key inverted.
 */
class AccountSettingActivity$2 implements SlidButton$OnChangedListener {
  final AccountSettingActivity activity;

  AccountSettingActivity$2(AccountSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(boolean checkState) {
    activity.editor.putBoolean("SHOW_SUCESS_PAGER", checkState);
    activity.editor.commit();
  }
}
