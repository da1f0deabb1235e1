/*
 * GET for the expenses related to one expense, with path "expense/relatives/" + expenseId + "/" +
 * relation, for example "expense/relatives/42/x". The reply reuses ExpenseMineResponse, so its
 * entries parse into ExpenseMineData.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseRelativesRequest extends TokenQuanZiReuqest<ExpenseMineResponse>{
    @URLRequireParam("api_method")
    private String api_method;

    public ExpenseRelativesRequest(String expenseId, String relation) {
        this.api_method = ("expense/relatives/" + expenseId + "/" + relation);
    }

    @Override
    public String toString() {
        return "ExpenseMineRequest{" +
                "api_method='" + this.api_method + '\'' +
                ", token='" + this.token + '\'' +
                "} " + super.toString();
    }
}
