/*
 * Builds the POST that changes a group book's name and type; the group id goes into the path, and
 * toJsonString builds the body.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiReuqest;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Renames a group book and sets its scene type.
 */
@HttpMethod("POST")
public class GroupUpdateRequest extends TokenQuanZiReuqest<GroupUpdateResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    private String name;
    private int type;

    public GroupUpdateRequest(String groupId, String name, int type) {
        api_method = "group/" + groupId + "/update";
        this.name = name;
        this.type = type;
    }

    @Override
    public String toJsonString() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("type", type);
        return json.toString();
    }
}
