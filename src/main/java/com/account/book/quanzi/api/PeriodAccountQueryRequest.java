/*
 * Lists one personal book's recurring tasks with a GET whose method path holds the book id, so
 * book "b1" gives "period/b1/list".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * The recurring tasks of a personal book.
 */
@HttpMethod("GET")
public class PeriodAccountQueryRequest extends TokenQuanZiReuqest<PeriodAccountResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public PeriodAccountQueryRequest(String bookId) {
        api_method = "period/" + bookId + "/list";
    }
}
