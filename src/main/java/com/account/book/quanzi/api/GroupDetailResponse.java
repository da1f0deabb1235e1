/*
 * Reply to GroupDetailRequest. The JSON "data" key fills groupDetailData, which toString prints
 * ahead of super.toString().
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * Reuses GroupListResponse.GroupData as the payload under "data".
 */
public class GroupDetailResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public GroupListResponse.GroupData groupDetailData;


    @Override
    public String toString() {
        return "GroupDetailResponse{" +
                "groupDetailData=" + groupDetailData +
                "} " + super.toString();
    }

}
