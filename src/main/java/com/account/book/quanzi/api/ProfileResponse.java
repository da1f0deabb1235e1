package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileResponse extends QuanZiResponseBase {
    @JsonProperty("data")
    public ProfileData data;

    /**
     * A member as their card shows them; id is the registered user's id, empty for a member who has
     * not signed up.
     */
    public static class ProfileData {
        @JsonProperty("id")
        public String id;

        @JsonProperty("name")
        public String name;

        @JsonProperty("avatar")
        public String avatar;

        @JsonProperty("mobile")
        public String mobile;
    }
}
