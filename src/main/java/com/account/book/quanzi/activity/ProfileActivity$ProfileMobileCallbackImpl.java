package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.ProfileMobileResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Toasts only while the request is still activity.mobileRequest. onNewIntent clears that field, so
 * results for a previously shown member are dropped.
 */
class ProfileActivity$ProfileMobileCallbackImpl implements
        InternetClient.NetworkCallback<ProfileMobileResponse> {
    final ProfileActivity activity;

    ProfileActivity$ProfileMobileCallbackImpl(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(RequestBase requestBase) {
        if (activity.mobileRequest == requestBase) {
            activity.showMessage("手机号变更失败");
        }

    }

    @Override
    public void onSuccess(RequestBase requestBase,
                                   ProfileMobileResponse profileAliasResponse) {
        if (activity.mobileRequest == requestBase) {
            activity.showMessage("手机号变更成功");
        }
    }
}
