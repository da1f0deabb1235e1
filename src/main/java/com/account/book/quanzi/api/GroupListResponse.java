package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.ResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.util.Arrays;

public class GroupListResponse extends ResponseBase
{
	/**
	 * Maps the reply's data array, one GroupData per group, in the order received.
	 */
	@JsonProperty("data")
	public GroupListResponse$GroupData[]	groupDatas;

	@Override
	public String toString()
	{
		return "GroupResponse{" + "groupDatas=" + Arrays.toString(groupDatas) + "} " + super.toString();
	}
}
