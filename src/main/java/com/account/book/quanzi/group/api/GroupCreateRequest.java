/*
 * Builds the POST that creates a group book. api_method puts group/create into the URL, and
 * toJsonString builds the body from the constructor's name and type plus the optional base
 * currency code.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiReuqest;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Creates a group book with a scene type and, if chosen, a base currency.
 */
@HttpMethod("POST")
public class GroupCreateRequest extends TokenQuanZiReuqest<GroupCreateResponse> {
    @URLRequireParam("api_method")
    private String api_method = "group/create";

    private String name;
    private int type;
    private String baseCurrencyCode;

    public GroupCreateRequest(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Reaches the body only if called before the request is sent; if never called, the code stays
     * null.
     */
    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    @Override
    public String toJsonString() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("type", type);
        json.addProperty("baseCurrencyCode", baseCurrencyCode);
        return json.toString();
    }
}
