/*
 * Posts the push client id and a notification type to "push/bind" as a two-field JSON body.
 * setType is optional but must be called before the request is sent; if it is never called, type
 * stays 0.
 */
package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Binds the push client id to the signed-in user; type 1 when the app may show notifications.
 */
@HttpMethod("POST")
public class PushBindRequest extends TokenQuanZiReuqest<PushBindResponse> {
    @URLRequireParam("api_method")
    private String api_method = "push/bind";

    private String cid;
    private int type;

    public PushBindRequest(String cid) {
        this.cid = cid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the same entity as the base's getHttpEntity: toJsonString as UTF-8, or no entity if
     * that encoding were refused.
     */
    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(toJsonString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String toJsonString() {
        JsonObject json = new JsonObject();
        json.addProperty("cid", cid);
        json.addProperty("type", type);
        return json.toString();
    }
}
