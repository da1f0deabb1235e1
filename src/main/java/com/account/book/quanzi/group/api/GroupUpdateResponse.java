package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * The group book after its name and type changed.
 */
public class GroupUpdateResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public GroupDetailResponse.GroupData groupUpdateData;
}
