/*
 * POST that deletes one expense. The id is spliced into the api_method path, and the body's only
 * field is the remark, sent as a UTF-8 JSON object.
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
public class ExpenseDeleteRequest extends TokenQuanZiReuqest<ExpenseDeleteResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    @RequiredParam(value = "remark")
    public String remark;


    public ExpenseDeleteRequest(String expenseId, String remark) {
        // For expenseId "42" the path becomes "expense/42/delete"; a null id appears as the text
        // "null".
        api_method = "expense/" + expenseId + "/delete";
        this.remark = remark;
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
        json.addProperty("remark", remark);

        Gson gson = new Gson();
        return gson.toJson(json);
    }


}
