/*
 * Builds a POST request whose body is a JSON object with the collection, document and version
 * fields, encoded as a UTF-8 string entity. The constructor keeps the "[]" document default when
 * it is given an empty or null document. toJsonString then leaves out collection or document
 * whenever they are empty, and getHttpEntity wraps that string in the entity.
 */
package com.account.book.quanzi.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class TagsUserRequest extends TokenQuanZiReuqest<TagsUserResponse>{
    @URLRequireParam("api_method")
    private String api_method = "document/synch";

    @RequiredParam("collection")
    private String collection = "";

    @RequiredParam("document")
    private String document = "[]";

    @RequiredParam("version")
    private int version = 0;

    /**
     * collection is stored as given, even if null or empty. In that case toJsonString omits the
     * key rather than sending an empty value.
     */
    public TagsUserRequest(String collection, String document, int version){
        this.collection = collection;
        if(!TextUtils.isEmpty(document)){
            this.document = document;
        }
        this.version = version;
    }


    @Override
    public HttpEntity getHttpEntity(){
        HttpEntity httpEntity = null;
        try {
            // If the "utf-8" encoding is rejected, the exception is printed and the method returns
            // null.
            httpEntity = new StringEntity(toJsonString(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httpEntity;
    };

    @Override
    public String toJsonString() {
        JsonObject requestBody = new JsonObject();
        if (!TextUtils.isEmpty(collection)) {
            requestBody.addProperty("collection", collection);
        }
        if (!TextUtils.isEmpty(document)) {
            // addProperty stores document as a JSON string value. A document of "[]" is sent as
            // "document":"[]", quoted text rather than a nested array.
            requestBody.addProperty("document", document);
        }
        // version is always written, 0 when the caller passed 0.
        requestBody.addProperty("version", version);
        return new Gson().toJson(requestBody);
    }


}
