package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.ProfileDeleteResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Toasts the delete result only for the activity's current deleteRequest. The member was already
 * removed from the cached group before the request completed.
 */
class ProfileActivity$ProfileDeleteCallbackImpl implements InternetClient.NetworkCallback<ProfileDeleteResponse> {
    final ProfileActivity activity;

    ProfileActivity$ProfileDeleteCallbackImpl(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(RequestBase<ProfileDeleteResponse> requestBase) {
        if (requestBase == activity.deleteRequest)
            activity.showMessage("删除成员失败");
    }

    @Override
    public void onSuccess(RequestBase<ProfileDeleteResponse> requestBase,
                                   ProfileDeleteResponse profileDeleteResponse) {
        if (requestBase == activity.deleteRequest)
            activity.showMessage("删除成员成功");
    }
}
