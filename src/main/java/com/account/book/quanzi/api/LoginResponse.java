/*
 * Carries the sign-in answer, whose "data" has the shape of LoginInfoDAO's LoginInfo.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.michael.corelib.internet.core.json.JsonProperty;

public class LoginResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public LoginInfoDAO.LoginInfo data;
}
