package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileResponse extends QuanZiResponseBase {
    @JsonProperty("data")
    public ProfileResponse$ProfileData data;
}
