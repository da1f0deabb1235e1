/*
 * POST that creates a group from a name and a type, sent as the UTF-8 JSON body built by
 * toJsonString. getHttpEntity returns null if that encoding fails.
 */
package com.account.book.quanzi.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupCreateResquest extends TokenQuanZiReuqest<GroupCreateResponse> {
    @URLRequireParam("api_method")
    private String api_method = "group/create";

    @RequiredParam("name")
    private String name;

    @RequiredParam("type")
    private int type;

    public GroupCreateResquest( String groupName, int type) {
        this.name = groupName;
        this.type = type;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity requestEntity = null;
        try {
            requestEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestEntity;
    }


    @Override
    public String toJsonString() {

        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        // type is sent only when it is positive: type 2 adds "type":2 to the body, while 0 or a
        // negative value leaves the field out so the body carries only the name.
        if (type > 0) {
            json.addProperty("type", type);
        }
        Gson gson = new Gson();
        return gson.toJson(json);
    }

    @Override
    public String toString() {
        // Lists only the name, not the type.
        return "GroupCreateResquest{" +
                "name='" + name + '\'' +
                "} " + super.toString();
    }
}
