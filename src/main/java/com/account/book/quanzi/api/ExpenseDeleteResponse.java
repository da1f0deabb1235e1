/*
 * Reply to ExpenseDeleteRequest; its "data" is kept as an untyped Object.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ExpenseDeleteResponse extends QuanZiResponseBase
{
  @JsonProperty("data")
  public Object data;
}
