/*
 * Reply whose "data" field is read as a plain string.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class PromotionsOpenResponse extends QuanZiResponseBase{
    @JsonProperty("data")
    public String data;
}
