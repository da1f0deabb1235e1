package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * A member as their card shows them; id is the registered user's id, empty for a member who has
 * not signed up.
 */
public class ProfileResponse$ProfileData {
    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("avatar")
    public String avatar;

    @JsonProperty("mobile")
    public String mobile;
}
