/*
 * Posts the quit call for one group; the method path is built from the group id, so "g1" gives
 * "group/g1/quit".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * The signed-in user leaves the group.
 */
@HttpMethod("POST")
public class GroupQuitRequest extends TokenQuanZiReuqest<GroupQuitResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public GroupQuitRequest(String groupId) {
        api_method = "group/" + groupId + "/quit";
    }
}
