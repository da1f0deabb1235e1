package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.api.ProfileUpdatResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Routes the profile-update result to the handler: 1 when the response has an error, 2 otherwise.
 */
public class ChangeHeadActivity$ProfileUpdateCallBackImpl
    implements InternetClient.NetworkCallback<ProfileUpdatResponse> {

    final ChangeHeadActivity activity;

    public ChangeHeadActivity$ProfileUpdateCallBackImpl(ChangeHeadActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onFailed(RequestBase<ProfileUpdatResponse> request) {
    }

    @Override
    public void onSuccess(RequestBase<ProfileUpdatResponse> request, ProfileUpdatResponse response) {
        // A response carrying an error object counts as a rejection even though the request
        // completed.
        if(response.error != null) {
            activity.showMessage(response.error.message);
            Message.obtain(activity.handler, 1, null).sendToTarget();
        } else {
            Message.obtain(activity.handler, 2, null).sendToTarget();
        }
    }
}
