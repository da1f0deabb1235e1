package com.account.book.quanzi.utils;

import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;

public class AppUtil {

    /**
     * The tag on a user's avatar: the VIP mark, shown for the signed-in user while a VIP. Size
     * ("big", "middle") is the avatar's; the view's layout sets it.
     */
    public static void setUserTag(ImageView tag, String size, String userId) {
        LoginInfoDAO.LoginInfo me = new LoginInfoDAO(QZApplication.appContext).getLoginInfo();
        boolean vip = me != null && me.id != null && me.id.equals(userId) && me.vipInfo != null && me.vipInfo.state == 1;
        tag.setImageResource(R.drawable.vip_tag);
        tag.setVisibility(vip ? View.VISIBLE : View.GONE);
    }

    public static void setHeadTag(ImageView tag, String size, String userId) {
        setUserTag(tag, size, userId);
    }
}
