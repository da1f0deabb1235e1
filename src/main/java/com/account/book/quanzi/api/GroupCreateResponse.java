/*
 * Holds the server's answer to creating a group, typed as a group-list entry.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * The created group, under "data".
 */
public class GroupCreateResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public GroupListResponse.GroupData data;
}
