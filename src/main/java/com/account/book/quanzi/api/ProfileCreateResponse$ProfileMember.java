package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

public class ProfileCreateResponse$ProfileMember
{
	@JsonProperty("id")
	public String id;
	
	@JsonProperty("userid")
    public String userid;

	@JsonProperty("name")
    public String name;

	@JsonProperty("avatar")
    public String avatar;

	/**
	 * Parsed as int here, while GroupMember stores balance as float.
	 */
	@JsonProperty("balance")
    public int balance;

	@JsonProperty("rank")
    public int rank;

	@JsonProperty("mobile")
    public String mobile;

}
