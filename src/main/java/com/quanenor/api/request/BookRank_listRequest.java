/*
 * Holds the paging parameters and a type string for a book-rank list call, and converts them to
 * and from JSON through fromJson and toJson; toString returns the toJson text.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRank_listRequest {

	/**
	 * 分页参数
	 */
	public PageParamsData pageParams;

	/**
	 * 类型
	 */
	public String type;

	public BookRank_listRequest() {
	}

	public BookRank_listRequest(JSONObject json) {
		fromJson(json);
	}

	public BookRank_listRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// A PageParamsData is created on every call, even when the key is absent, because
		// optJSONObject then passes null to its constructor.
		pageParams = new PageParamsData(json.optJSONObject("pageParams"));

		// optString returns an empty string for a missing key, so type becomes "" rather than
		// staying null.
		if (json.optString("type") != null) {
			this.type = json.optString("type");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (pageParams != null) {
				json.put("pageParams", pageParams.toJson());
			}
			if (type != null) {
				json.put("type", type);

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
