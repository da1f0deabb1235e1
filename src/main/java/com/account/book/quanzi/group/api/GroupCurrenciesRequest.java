/*
 * A GET with the signed-in token that asks for the currency list; ExchangeCurrencyActivity sends
 * it and reads GroupCurrenciesResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiReuqest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupCurrenciesRequest extends TokenQuanZiReuqest<GroupCurrenciesResponse> {
    @URLRequireParam("api_method")
    private String api_method = "group/currencies";
}
