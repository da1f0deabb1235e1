/*
 * Posts a rename or retype of one group. The group id goes into the api_method path, and name and
 * type travel in a Gson-built JSON body. getHttpEntity wraps that JSON as UTF-8, and the reply
 * parses as GroupUpdateResponse.
 */
package com.account.book.quanzi.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupUpdateRequest extends TokenQuanZiReuqest<GroupUpdateResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;


    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private int type;

    public GroupUpdateRequest(String groupId, String name, int type) {
        // The group id is concatenated as given, so for example "g1" becomes "group/g1/update".
        this.api_method = "group/" + groupId + "/update";
        this.name = name;
        this.type = type;
    }


    /**
     * Yields null if the UTF-8 entity cannot be built, because the exception is only printed.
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
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("type", type);
        Gson gson = new Gson();
        return gson.toJson(jsonObject);


    }

    /**
     * Prints the token field from the base class next to api_method and name. type is not printed.
     */
    @Override
    public String toString() {
        return "GroupUpdateRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
