/*
 * Posts the delete for one task of one book, so book "b1" and task 7 give "period/b1/7/delete";
 * the body is the base's empty object.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Ends a recurring task: it makes no more records.
 */
@HttpMethod("POST")
public class PeriodDelRequest extends TokenQuanZiReuqest<CommonResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public PeriodDelRequest(String bookId, int taskId) {
        api_method = "period/" + bookId + "/" + taskId + "/delete";
    }
}
