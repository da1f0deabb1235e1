package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.ResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * Wraps the badge payload read from the "data" key.
 */
public class BadgesResponse extends ResponseBase {

    @JsonProperty("data")
    public BadgesResponse$BadgeData data;

    @Override
    public String toString() {
        return "BadgesResponse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
