/*
 * Posts a request with no body fields that removes one person from a group, both ids being
 * concatenated into "group/{groupId}/delete/{profileId}".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class ProfileDeleteRequest extends TokenQuanZiReuqest<ProfileDeleteResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;

    public ProfileDeleteRequest(String groupId, String profileId) {
        this.api_method = "group/" + groupId + "/delete/" + profileId;
    }

}
