/*
 * Fetches one member's card with a GET. The member id goes straight into the method path after
 * "person/", and the answer is read as a ProfileResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * A group member's card, for example "person/m7".
 */
@HttpMethod("GET")
public class ProfileRequest extends TokenQuanZiReuqest<ProfileResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public ProfileRequest(String memberId) {
        api_method = "person/" + memberId;
    }
}
