/*
 * Parses the reply to a group update: "data" maps to one GroupUpdateData with the group's id,
 * name, member count, balance and rank.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class GroupUpdateResponse extends QuanZiResponseBase
{
	@JsonProperty("data")
	public GroupUpdateData groupUpdateData;

	@Override
	public String toString()
	{
		return "GroupUpdateResponse{" + "groupUpdateData=" + groupUpdateData + "} " + super.toString();
	}

	/**
	 * Unlike GroupData it carries no members or type, stores balance as an int and is not
	 * Serializable.
	 */
	public static final class GroupUpdateData
	{
		@JsonProperty("id")
		public String id;

		@JsonProperty("name")
		public String name;

		@JsonProperty("membersNumber")
		public int membersNumber;

		@JsonProperty("balance")
		public int balance;

		@JsonProperty("rank")
		public int rank;

		@Override
		public String toString()
		{
			return "GroupUpdateData{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", membersNumber=" + membersNumber + ", balance=" + balance + ", rank=" + rank + '}';
		}
	}
}
