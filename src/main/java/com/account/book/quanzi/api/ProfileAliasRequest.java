/*
 * Posts a new alias for one person. The profile id is placed in the "person/{id}/alias" path, and
 * the alias is sent both as a URL parameter and as the only field of a Gson-built JSON body
 * encoded as UTF-8.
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
public class ProfileAliasRequest extends TokenQuanZiReuqest<ProfileAliasResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;
    @URLRequireParam(value = "alias")
    private String alias;

    public ProfileAliasRequest(String profileId, String value) {
        // The profile id is concatenated unencoded, so "p7" yields "person/p7/alias".
        this.api_method = "person/" + profileId + "/alias";
        this.alias = value;
    }

    /**
     * Returns null when the UTF-8 entity cannot be created, since the exception is only printed.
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
        jsonObject.addProperty("alias", alias);
        Gson gson = new Gson();
        return gson.toJson(jsonObject);

    }
}
