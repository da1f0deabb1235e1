/*
 * Parses the create reply: "data" lists the created persons and "error" carries an error object.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileCreateResponse extends QuanZiResponseBase
{

	@JsonProperty("data")
	public ProfileMember []data;
	
	@JsonProperty("error")
	public Error error;

	/**
	 * Mirrors GroupMember without totals or cached mobile, with balance as an int.
	 */
	public static class ProfileMember
	{
		@JsonProperty("id")
		public String id;

		@JsonProperty("userid")
	    public String userid;

		@JsonProperty("name")
	    public String name;

		@JsonProperty("avatar")
	    public String avatar;

		@JsonProperty("balance")
	    public int balance;

		@JsonProperty("rank")
	    public int rank;

		@JsonProperty("mobile")
	    public String mobile;

	}
}
