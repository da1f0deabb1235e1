package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;

/**
 * The currencies a group book can keep its accounts in.
 */
public class GroupCurrenciesResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public Currency[] currencies;

    public static class Currency implements Serializable {
        public String code;
        public String name;
    }
}
