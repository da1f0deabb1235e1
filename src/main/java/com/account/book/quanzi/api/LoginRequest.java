/*
 * Builds the sign-in POST: the constructor picks the method from whether a number was given, and
 * toJsonString sends the number as the only body field.
 */
package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Signs in with a mobile number, or as a tourist when the number is null.
 */
@HttpMethod("POST")
public class LoginRequest extends TokenQuanZiReuqest<LoginResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    @RequiredParam("mobile")
    private String mobile;

    public LoginRequest(String mobile) {
        this.mobile = mobile;
        // A null mobile picks "login/tourist". The body then still carries "mobile", stored by
        // JsonObject.addProperty as a JSON null.
        api_method = mobile == null ? "login/tourist" : "login";
    }

    @Override
    public String toJsonString() {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        return json.toString();
    }
}
