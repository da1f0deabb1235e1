package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * The created expense's payload as a plain string.
 */
public class ExpenseCreateResponse$ExpenseCreateData
{
  @JsonProperty("data")
  public String data;
}
