/*
 * Wraps the paging parameters for a message list call; fromJson reads them from JSON, toJson
 * writes them under "pageParams", and toString returns that JSON text.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListsRequest {

	/**
	 * 分页参数
	 */
	public PageParamsData pageParams;

	public MessageListsRequest() {
	}

	public MessageListsRequest(JSONObject json) {
		fromJson(json);
	}

	public MessageListsRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// A PageParamsData is always constructed, even if "pageParams" is absent, in which case
		// null is passed to its constructor.
		pageParams = new PageParamsData(json.optJSONObject("pageParams"));

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (pageParams != null) {
				json.put("pageParams", pageParams.toJson());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
