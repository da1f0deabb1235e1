/*
 * Base of the app's token-carrying requests. The constructor reads the saved login through
 * LoginInfoDAO. The body is whatever toJsonString gives, which is an empty object unless a
 * subclass overrides it.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.michael.corelib.internet.core.RequestBase;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * Base of the app's requests: carries the signed-in user's token.
 */
public class TokenQuanZiReuqest<T> extends RequestBase<T> {

    @URLRequireParam("token")
    protected String token;

    /**
     * Reads QZApplication.appContext, which is set in the application's onCreate, so build
     * requests only after that. With no saved login, token stays null.
     */
    public TokenQuanZiReuqest() {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(QZApplication.appContext).getLoginInfo();
        if (loginInfo != null) {
            token = loginInfo.token;
        }
    }

    public String toJsonString() {
        return "{}";
    }

    /**
     * A POST's body: toJsonString() as UTF-8.
     */
    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(toJsonString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
