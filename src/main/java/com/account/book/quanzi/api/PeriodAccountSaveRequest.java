/*
 * Posts one recurring task: the constructor picks create or update from its id, and the body is
 * the whole task written by Gson.
 */
package com.account.book.quanzi.api;

import com.google.gson.Gson;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Creates the recurring task (id 0) or updates it; the server answers the stored task.
 */
@HttpMethod("POST")
public class PeriodAccountSaveRequest extends TokenQuanZiReuqest<PeriodAccountSaveResponse> {
    @URLRequireParam("api_method")
    private String api_method;
    private PeriodAccountResponse.PeriodAccountData task;

    public PeriodAccountSaveRequest(PeriodAccountResponse.PeriodAccountData task) {
        this.task = task;
        // Reads task.bookUuid and task.id, so task must not be null. With book "b1", id 0 gives
        // "period/b1/create" and id 5 gives "period/b1/5/update".
        api_method = "period/" + task.bookUuid + (task.id == 0 ? "/create" : "/" + task.id + "/update");
    }

    @Override
    public String toJsonString() {
        return new Gson().toJson(task);
    }
}
