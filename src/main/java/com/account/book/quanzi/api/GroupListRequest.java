/*
 * Describes a GET request whose only URL parameter of its own is api_method set to "group/list",
 * with the reply parsed as GroupListResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupListRequest extends TokenQuanZiReuqest<GroupListResponse>
{

	@URLRequireParam(value = "api_method")
	private String api_method = "group/list";

}
