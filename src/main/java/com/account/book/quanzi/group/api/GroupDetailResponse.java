/*
 * The answer to a detail request, read from its data field into GroupData.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * A group book with its scene type and base currency.
 */
public class GroupDetailResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public GroupData groupDetailData;

    /**
     * Shared by the create, detail and update answers, so a field added here shows up in all
     * three.
     */
    public static class GroupData {
        public String id;
        public String name;
        public int type;
        public float balance;
        public int rank;
        public GroupCurrenciesResponse.Currency baseCurrency;
        public GroupListResponse.GroupMember[] members;
    }
}
