/*
 * Sends a LoginFailureEvent to the "event/report" method as a JSON POST body. It extends
 * RequestBase directly rather than the app's token base, so no saved login is read and no token is
 * sent. toJsonString builds the body through GsonUtils, and getHttpEntity wraps it as UTF-8.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.entity.eventReport.LoginFailureEvent;
import com.account.book.quanzi.utils.GsonUtils;
import com.michael.corelib.internet.core.RequestBase;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Reports a client-side failure to the server. It carries no token: reading the signed-in user is
 * what may have failed.
 */
@HttpMethod("POST")
public class EventReportRequest extends RequestBase<QuanZiResponseBase> {
    @URLRequireParam("api_method")
    private String api_method = "event/report";

    private LoginFailureEvent event;

    public EventReportRequest(LoginFailureEvent event) {
        this.event = event;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(toJsonString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports "utf-8", so this branch is not expected; if it were
            // reached, the request would have no body.
            return null;
        }
    }

    public String toJsonString() {
        return GsonUtils.toJson(event);
    }
}
