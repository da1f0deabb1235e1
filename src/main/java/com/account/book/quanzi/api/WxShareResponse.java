/*
 * Holds the share answer, with the invitation and QR code links under "data". The inner fields are
 * named for Gson with @SerializedName, while data itself uses JsonProperty.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.json.JsonProperty;

public class WxShareResponse extends QuanZiResponseBase {
    @JsonProperty("data")
    public WxShareResponseData data;

    public static class WxShareResponseData {
        @SerializedName("inviteurl")
        public String inviteurl;

        @SerializedName("qrcodeurl")
        public String qrcodeurl;
    }
}
