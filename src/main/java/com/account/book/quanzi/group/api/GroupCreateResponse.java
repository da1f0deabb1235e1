/*
 * The server's answer to a create request; its data maps to the same GroupData that a detail
 * request returns.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * The created group book.
 */
public class GroupCreateResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public GroupDetailResponse.GroupData groupDetailData;
}
