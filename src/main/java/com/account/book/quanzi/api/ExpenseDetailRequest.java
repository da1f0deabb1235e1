/*
 * GET for one expense's full record, with the id placed in the path, for example
 * "expense/42/detail"; the reply is parsed into ExpenseDetailResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseDetailRequest extends TokenQuanZiReuqest<ExpenseDetailResponse> {

    @URLRequireParam("api_method")
    private String api_method;

    public ExpenseDetailRequest(String expenseId) {
        api_method = "expense/" + expenseId + "/detail";
    }

}
