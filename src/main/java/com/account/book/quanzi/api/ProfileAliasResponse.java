/*
 * Reply to the alias call, with "data" kept as an untyped object.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileAliasResponse extends QuanZiResponseBase
{
    @JsonProperty("data")
    public Object data;
}
