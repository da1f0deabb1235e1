/*
 * GET for an expense list whose path is "expense/mine/" followed by relation; for example,
 * relation "x" gives "expense/mine/x". The reply is ExpenseMineResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseMineRequest extends TokenQuanZiReuqest<ExpenseMineResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;

    public ExpenseMineRequest(String relation) {
        api_method = "expense/mine/" + relation;
    }

    @Override
    public String toString() {
        return "ExpenseMineRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }
}
