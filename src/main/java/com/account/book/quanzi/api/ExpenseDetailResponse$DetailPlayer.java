package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * One payer of the expense, with the amount they paid in cost.
 */
public final class ExpenseDetailResponse$DetailPlayer
{

  //头像
  @JsonProperty("avatar")
  public String avatar;

  //这个人对应付的钱
  @JsonProperty("cost")
  public float cost;

  //人名
  @JsonProperty("name")
  public String name;

  @Override
  public String toString()
  {
    return "DetailPlayer{name='" + this.name + '\'' + ", avatar='" + this.avatar + '\'' + ", cost=" + this.cost + '}';
  }
}
