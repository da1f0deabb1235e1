package com.account.book.quanzi.activity;

import android.os.Message;

import com.account.book.quanzi.api.AvatarListResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Forwards the avatar list to the handler as message 0 so that it is applied on the main thread.
 */
public class ChangeHeadActivity$ChangeHeadCallBackImpl
    implements InternetClient.NetworkCallback<AvatarListResponse> {

    final ChangeHeadActivity activity;

    public ChangeHeadActivity$ChangeHeadCallBackImpl(ChangeHeadActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onFailed(RequestBase<AvatarListResponse> request) {
    }

    @Override
    public void onSuccess(RequestBase<AvatarListResponse> request, AvatarListResponse response) {
        Message.obtain(activity.handler, 0, response.Datas).sendToTarget();
    }
}
