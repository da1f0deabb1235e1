package com.account.book.quanzi.api;

import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.RequiredParam;

/**
 * One payer or member share, sent as {"personId", "cost"} inside the create request.
 */
public final class ExpenseCreateRequest$ExpensePeople
{

  @RequiredParam("cost")
  private double cost;

  @RequiredParam("personId")
  private String personId;

  public ExpenseCreateRequest$ExpensePeople(String personId, double cost)
  {
    this.personId = personId;
    this.cost = cost;
  }

  public JsonObject toJsonObject()
  {
    JsonObject object = new JsonObject();
    object.addProperty("personId", this.personId);
    // The share is a double, while the request's total cost is a float.
    double d = this.cost;
    object.addProperty("cost", Double.valueOf(d));
    return object;
  }

  @Override
  public String toString()
  {
    return "ExpensePeople{personId='" + this.personId + '\'' + ", cost=" + this.cost + '}';
  }
}
