package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileCreateResponse extends QuanZiResponseBase
{

	/**
	 * Members come from the data field. error is mapped separately.
	 */
	@JsonProperty("data")
	public ProfileCreateResponse$ProfileMember []data;
	
	@JsonProperty("error")
	public Error error;
}
