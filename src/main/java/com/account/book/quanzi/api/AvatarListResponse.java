package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class AvatarListResponse extends QuanZiResponseBase {
    @JsonProperty("data")
    public AvatarListResponse$Data[] Datas;
}
