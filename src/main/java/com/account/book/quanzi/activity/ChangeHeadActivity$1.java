package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.account.book.quanzi.api.AvatarListResponse$Data;
import com.account.book.quanzi.dao.LoginInfoDAO;

/**
 * Main-thread handler for network results. Message 0 delivers the category list, 1 follows a
 * rejected profile update and 2 a successful one.
 */
class ChangeHeadActivity$1 extends Handler {

    final ChangeHeadActivity activity;

    ChangeHeadActivity$1(ChangeHeadActivity activity_, Looper looper) {
        super(looper);
        activity = activity_;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 0:
                // Stores the list before showCategories so that the adapter's getCount sees it.
                activity.categories = (AvatarListResponse$Data[])msg.obj;
                activity.showCategories(activity.categories);
                break;

            case 1:
                // Sent after a server error, whose message the callback has already shown.
                Intent intent = new Intent(activity, UnlockFeatureActivity.class);
                activity.launchActivity(intent, true);
                break;

            case 2:
                LoginInfoDAO.LoginInfo login = activity.getLoginInfo();
                // Assumes selectedCategory and selectedAvatar still point at the avatar that was
                // submitted.
                login.avatar230 = activity.categories[activity.selectedCategory].avatars[activity.selectedAvatar].url230;
                login.avatar = activity.categories[activity.selectedCategory].avatars[activity.selectedAvatar].url;
                activity.getLoginInfoDAO().writeLoginInfo(login);
                int id = activity.groupDataDao.getCurrentGroupId();
                activity.groupDataDao.setCurrentGroupData(activity.groupDataDao.getGroupData(id));
                activity.finish();
                break;
        }
    }
}
