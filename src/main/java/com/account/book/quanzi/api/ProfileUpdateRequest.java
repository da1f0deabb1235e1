/*
 * Posts the signed-in user's new name and avatar id to "profile/update" as a two-field JSON body.
 */
package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Sets the signed-in user's name and avatar.
 */
@HttpMethod("POST")
public class ProfileUpdateRequest extends TokenQuanZiReuqest<ProfileUpdatResponse> {
    @URLRequireParam("api_method")
    private String api_method = "profile/update";

    private final String name;
    private final String avatarId;

    public ProfileUpdateRequest(String name, String avatarId) {
        this.name = name;
        this.avatarId = avatarId;
    }

    @Override
    public String toJsonString() {
        // Both values are fixed at construction. A null one is still sent, as a JSON null, rather
        // than being left out.
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("avatarId", avatarId);
        return json.toString();
    }
}
