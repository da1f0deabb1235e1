package com.account.book.quanzi.activity;

import android.text.TextUtils;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.api.ProfileMobileRequest;
import com.account.book.quanzi.utils.PhoneUtil;
import com.account.book.quanzi.views.EditInputDialog$OnEditInputListener;

/**
 * Confirms the phone dialog. Empty input and numbers rejected by PhoneUtil.isMobileNumber get the
 * same prompt.
 */
class ProfileActivity$UpdatePhoneNumberImpl implements
        EditInputDialog$OnEditInputListener {
    final ProfileActivity activity;

    ProfileActivity$UpdatePhoneNumberImpl(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirmed() {
        String phoneString = activity.phoneDialog.getInputText();
        if (TextUtils.isEmpty(phoneString)) {
            activity.showMessage("请正确输入手机号码");
        } else {
            if (PhoneUtil.isMobileNumber(phoneString)) {
                phoneString = PhoneUtil.formatMobile(phoneString);
                // The request, the on-screen number and the cached member are all updated at once.
                // A server failure only toasts and rolls none of this back.
                activity.mobileRequest = new ProfileMobileRequest(
                        activity.memberId, phoneString);
                activity.sendRequest(activity.mobileRequest, activity.mobileCallback);
                activity.showMobile(phoneString);
                GroupListResponse$GroupMember groupMember = activity.group
                        .findMemberById(activity.memberId);
                groupMember.mobile = phoneString;
                // Cleared along with mobile so the cached mobileStr no longer holds the previous
                // number.
                groupMember.mobileStr = null;
                activity.groupDao.updateGroupData(activity.group);
            } else {
                activity.showMessage("请正确输入手机号码");
            }
        }
    }
}
