/*
 * GET request for badge counts. The api_method "badges" goes out as a URL parameter, and the token
 * comes from TokenQuanZiReuqest; the reply is parsed into BadgesResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class BadgesRequest extends TokenQuanZiReuqest<BadgesResponse> {
    @URLRequireParam("api_method")
    private String api_method = "badges";

    @Override
    public String toString() {
        return "BadgesRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }
}
