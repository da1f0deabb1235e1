package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * One person sharing the expense, with their share in cost.
 */
public final class ExpenseDetailResponse$DetailMember
{

  //头像
  @JsonProperty("avatar")
  public String avatar;

  //金额
  @JsonProperty("cost")
  public float cost;

  //人名
  @JsonProperty("name")
  public String name;

  @Override
  public String toString()
  {
    return "DetailMember{name='" + this.name + '\'' + ", avatar='" + this.avatar + '\'' + ", cost=" + this.cost + '}';
  }
}
