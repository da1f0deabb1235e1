package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class GroupUpdateResponse extends QuanZiResponseBase
{
	/**
	 * Holds the updated group's fields from the reply's data object.
	 */
	@JsonProperty("data")
	public GroupUpdateResponse$GroupUpdateData groupUpdateData;

	@Override
	public String toString()
	{
		return "GroupUpdateResponse{" + "groupUpdateData=" + groupUpdateData + "} " + super.toString();
	}
}
