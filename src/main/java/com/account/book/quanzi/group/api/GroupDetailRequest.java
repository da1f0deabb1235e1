/*
 * Asks by GET for one group book's details; the group id goes into the path, so id g1 gives
 * group/g1/detail.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiReuqest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupDetailRequest extends TokenQuanZiReuqest<GroupDetailResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public GroupDetailRequest(String groupId) {
        api_method = "group/" + groupId + "/detail";
    }
}
