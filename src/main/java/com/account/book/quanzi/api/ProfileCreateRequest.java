/*
 * Posts one or more new persons into a group through "person/create". Each constructor builds the
 * persons array text up front from Person.toJsonString and keeps the Person objects in mPersons.
 * toJsonString then wraps groupId and that text into a hand-built object with unquoted keys and
 * single-quoted values, which getHttpEntity sends as UTF-8. groupId and persons are also URL
 * parameters.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import android.text.TextUtils;

@HttpMethod("POST")
public class ProfileCreateRequest extends TokenQuanZiReuqest<ProfileCreateResponse>
{
	@URLRequireParam(value = "api_method")
	private String	api_method	= "person/create";

	@URLRequireParam(value = "groupId")
	private String	groupId;

	@URLRequireParam(value = "persons")
	public String	persons;

	public Person[]	mPersons=null;

	public ProfileCreateRequest(String groupId, Person person)
	{
		this.groupId = groupId;
		// One person becomes a one-element array, such as "[{name:'A'}]".
		persons = "[" + person.toJsonString() + "]";
		mPersons=new Person[]{person};
	}

	public ProfileCreateRequest(String groupId,Person[] nameList)
	{
		this.groupId = groupId;
        StringBuilder msg=new StringBuilder();
        msg.append("[");
        int len=nameList.length;
        // Commas go between items only, so two persons give "[{name:'A'},{name:'B',mobile:'1'}]"
        // and an empty array gives "[]".
        for (int i = 0; i < len; i++)
		{
            msg.append(nameList[i].toJsonString());
			if (i < len - 1)
				msg.append(",");
		}
        persons = msg.append("]").toString();
		// Shares the caller's array rather than copying it.
		mPersons=nameList;
	}

	@Override
	public HttpEntity getHttpEntity()
	{
		StringEntity stringEntity = null;
		try
		{
			stringEntity = new StringEntity(toJsonString(), "utf-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return stringEntity;
	}

	@Override
	public String toJsonString()
	{
        StringBuilder msg=new StringBuilder();
        // groupId is inserted between single quotes without escaping.
        msg.append("{groupId:'").append(groupId).append("',");
        msg.append("persons:").append(persons).append("}");
        return msg.toString();
	}

	public static class Person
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
			// name must be non-null. Backslashes are doubled before quotes are escaped, so the
			// added backslashes are not doubled again: O'Neil becomes O\'Neil.
			msg.append("{name:'").append(name.replace("\\", "\\\\").replace("'", "\\'")).append("'");
			if(!TextUtils.isEmpty(mobile))
			{
				msg.append(",mobile:'").append(mobile).append("'");
			}
			return msg.append("}").toString();
		}
	}
}
