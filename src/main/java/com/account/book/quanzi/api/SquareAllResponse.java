/*
 * Reply to the settle-all call, with "data" kept untyped.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class SquareAllResponse extends QuanZiResponseBase {
    @JsonProperty("data")
    public Object data;
}
