package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * The invitation link of a group and its QR code, for sharing through WeChat.
 */
@HttpMethod("GET")
public class WxShareRequest extends TokenQuanZiReuqest<WxShareResponse> {
    @URLRequireParam("api_method")
    private String api_method;

    public WxShareRequest(String groupId) {
        api_method = "share/wx/" + groupId;
    }
}
