package com.account.book.quanzi.api;

import android.text.TextUtils;

public class ProfileCreateRequest$Person
{
	public String	name;
	public String	mobile;

	public Object	extra;

	/**
	 * Uses the same hand-built form as the request, with backslashes and quotes in the name
	 * escaped. mobile is omitted when null or empty, and extra is never written.
	 */
	public String toJsonString()
	{
		StringBuilder msg = new StringBuilder();
		msg.append("{name:'").append(name.replace("\\", "\\\\").replace("'", "\\'")).append("'");
		if(!TextUtils.isEmpty(mobile))
		{
			msg.append(",mobile:'").append(mobile).append("'");
		}
		return msg.append("}").toString();
	}
}
