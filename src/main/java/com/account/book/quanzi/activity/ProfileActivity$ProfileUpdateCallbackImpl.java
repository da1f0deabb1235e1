package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ProfileAliasResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Handles the alias request result. On success it posts the cache update to the activity's
 * main-looper handler.
 */
class ProfileActivity$ProfileUpdateCallbackImpl implements
        InternetClient.NetworkCallback<ProfileAliasResponse> {
    final ProfileActivity activity;

    ProfileActivity$ProfileUpdateCallbackImpl(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(RequestBase<ProfileAliasResponse> requestBase) {
        // Shown only for the current alias request, as in onSuccess.
        if (requestBase == activity.aliasRequest) {
            activity.showMessage(R.string.editname_failed_);
        }
    }

    @Override
    public void onSuccess(
            RequestBase<ProfileAliasResponse> requestBase,
            ProfileAliasResponse profileAliasResponse) {
        if (requestBase == activity.aliasRequest) {
            activity.showMessage(R.string.editname_success);
            Message msg = Message.obtain(
                    activity.handler,
                    MSG_WHAT_UPDATE_NAME_SUCCESS);
            msg.sendToTarget();
            // Cleared after handling so a repeated success callback for the same request is
            // ignored.
            activity.aliasRequest = null;
        }
    }

    /**
     * Must equal the private MSG_WHAT_UPDATE_NAME_SUCCESS in ProfileActivity, which is 4.
     */
    private static final int MSG_WHAT_UPDATE_NAME_SUCCESS = 4;

}
