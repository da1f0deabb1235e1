package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * The recurring task as the server stored it.
 */
public class PeriodAccountSaveResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public PeriodAccountResponse.PeriodAccountData data;
}
