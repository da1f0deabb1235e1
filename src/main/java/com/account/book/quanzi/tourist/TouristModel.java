package com.account.book.quanzi.tourist;

import android.content.Context;

import com.account.book.quanzi.dao.LoginInfoDAO;

/**
 * A tourist has signed in without a mobile number; some features ask them to sign in first.
 */
public class TouristModel {

    public static boolean isTourist(Context context) {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(context).getLoginInfo();
        return loginInfo != null && loginInfo.scope == LoginInfoDAO.TOURIST;
    }
}
