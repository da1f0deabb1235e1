/*
 * GET for one group's details, with the id in the path; for example, groupId "7" gives
 * "group/7/detail". The reply is GroupDetailResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupDetailRequest extends TokenQuanZiReuqest<GroupDetailResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;

    public GroupDetailRequest(String groupId) {
        // A null groupId becomes the text "null" in the path.
        api_method = "group/" + groupId + "/detail";
    }

    @Override
    public String toString() {
        return "GroupDetailRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }
}
