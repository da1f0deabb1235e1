package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

/**
 * Holds the badge counts for a group. The int counts read as 0 when the server leaves them out.
 */
public final class BadgesResponse$BadgeData
{

  @JsonProperty("groupid")
  public String groupid;

  @JsonProperty("newExpenseBadge")
  public int newExpenseBadge;

  @JsonProperty("newGroupBadge")
  public int newGroupBadge;

  @Override
  public String toString()
  {
    return "BadgeData{groupid='" + this.groupid + '\'' + ", newExpenseBadge=" + this.newExpenseBadge + ", newGroupBadge=" + this.newGroupBadge + '}';
  }
}
