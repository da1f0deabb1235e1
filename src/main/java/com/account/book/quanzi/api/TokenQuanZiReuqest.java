package com.account.book.quanzi.api;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.michael.corelib.internet.core.RequestBase;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Base of the app's requests: carries the signed-in user's token.
 */
public class TokenQuanZiReuqest<T> extends RequestBase<T> {

    @URLRequireParam("token")
    protected String token;

    public TokenQuanZiReuqest() {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(QZApplication.appContext).getLoginInfo();
        if (loginInfo != null) {
            token = loginInfo.token;
        }
    }

    public String toJsonString() {
        return "{}";
    }
}
