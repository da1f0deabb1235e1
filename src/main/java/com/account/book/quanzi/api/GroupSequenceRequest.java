/*
 * Posts the user's ordering of groups to "group/sequence". The constructor keeps the id list.
 * toJsonString turns it into a JSON object with a "sequence" array of strings in list order, and
 * getHttpEntity sends that text as a UTF-8 body.
 */
package com.account.book.quanzi.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupSequenceRequest extends TokenQuanZiReuqest<GroupSequenceResponse> {

	@URLRequireParam(value = "api_method")
	private String api_method = "group/sequence";

	@RequiredParam("sequence")
	private List<String> sequence;

	/**
	 * Keeps the caller's list by reference, and it is read only at serialization, so changes made
	 * before sending are included.
	 */
	public GroupSequenceRequest(List<String> groupIdSequence) {
		this.sequence = groupIdSequence;
	}

	/**
	 * Returns null if building the UTF-8 entity throws, since the exception is only printed.
	 */
	@Override
	public HttpEntity getHttpEntity() {
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(toJsonString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stringEntity;
	}

	@Override
	public String toJsonString() {
		JsonObject jsonObject = new JsonObject();
		JsonArray jsonArray = new JsonArray();
		// The list must be non-null. An empty list yields an empty "sequence" array.
		for (String groupId:sequence)
		{
			jsonArray.add(new JsonPrimitive(groupId));
		}
		jsonObject.add("sequence",jsonArray);
		Gson gson = new Gson();
		return gson.toJson(jsonObject);

	}

	@Override
	public String toString() {
		return "GroupSequenceRequest{" + "sequence=" + sequence + "} " + super.toString();
	}
}
