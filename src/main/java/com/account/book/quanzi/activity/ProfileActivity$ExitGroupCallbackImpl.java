package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.GroupQuitResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Toasts the quit result only for the activity's current exitRequest. By then the group is already
 * gone from the cache and the activity has finished.
 */
class ProfileActivity$ExitGroupCallbackImpl implements InternetClient.NetworkCallback<GroupQuitResponse> {
    final ProfileActivity activity;

    ProfileActivity$ExitGroupCallbackImpl(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(RequestBase<GroupQuitResponse> requestBase) {
        if (requestBase == activity.exitRequest)
            activity.showMessage("出圈子失败");
    }

    @Override
    public void onSuccess(RequestBase<GroupQuitResponse> requestBase,
                                   GroupQuitResponse groupQuitResponse) {
        if (requestBase == activity.exitRequest)
            activity.showMessage("成功退出圈子");
    }
}
