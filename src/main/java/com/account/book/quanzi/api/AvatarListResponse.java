/*
 * Reply listing avatar choices grouped by category, each category carrying avatars with id, name,
 * url and url230. The outer levels are mapped with JsonProperty, and Avatar's fields with Gson's
 * SerializedName.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.json.JsonProperty;

public class AvatarListResponse extends QuanZiResponseBase {
    /**
     * The JSON key "data" fills the field named Datas.
     */
    @JsonProperty("data")
    public Data[] Datas;

    /**
     * One category of avatars.
     */
    public static class Data {
        @JsonProperty("category")
        public String category;

        @JsonProperty("avatars")
        public Avatar[] avatars;

        public static class Avatar {
            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;

            @SerializedName("url")
            public String url;

            @SerializedName("url230")
            public String url230;
        }
    }
}
