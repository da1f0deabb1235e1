/*
 * Reply to ExpenseCreateRequest: the "data" object wraps a single string, and "error" is a
 * separate field, both filled from the JSON.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ExpenseCreateResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public ExpenseCreateData data;

    @JsonProperty("error")
    public Error error;

    public static class ExpenseCreateData
    {
        @JsonProperty("data")
        public String data;
    }
}
