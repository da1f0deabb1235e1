package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiReuqest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * The Discovery tab's banners, menu rows, row messages and the user's score.
 */
@HttpMethod("GET")
public class DiscoveryRequest extends TokenQuanZiReuqest<DiscoveryResponse> {
    @URLRequireParam("api_method")
    private String api_method = "discovery";
}
