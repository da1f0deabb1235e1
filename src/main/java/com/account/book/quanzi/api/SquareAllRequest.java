/*
 * Posts a settle-all request for one group to "expense/squareall". The group id is sent both as a
 * URL parameter and as the only field of a Gson-built JSON body, wrapped as UTF-8 by
 * getHttpEntity. Unlike the per-person requests, the path stays fixed and the id only travels as
 * data.
 */
package com.account.book.quanzi.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class SquareAllRequest extends TokenQuanZiReuqest<SquareAllResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method = null;
    @URLRequireParam(value = "groupId")
    private String groupId;

    public SquareAllRequest(String groupId) {
        this.groupId = groupId;
        // api_method starts as null and is set here, so the URL parameter is filled before any
        // send.
        this.api_method = "expense/squareall";
    }

    /**
     * Returns null when the UTF-8 entity cannot be created, as the exception is only printed.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        Gson gson = new Gson();
        return gson.toJson(jsonObject);
    }

    @Override
    public String toString() {
        return "SquareAllRequest{" +
                "groupId='" + groupId + '\'' +
                "} " + super.toString();
    }
}
