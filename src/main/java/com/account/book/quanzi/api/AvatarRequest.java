package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * The avatars the user may choose, by category.
 */
@HttpMethod("GET")
public class AvatarRequest extends TokenQuanZiReuqest<AvatarListResponse> {
    @URLRequireParam("api_method")
    private String api_method = "avatar/categories";
}
