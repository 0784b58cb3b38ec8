/*
 * Wraps the paging parameters for a salary list call; fromJson reads them, toJson nests them under
 * "pageParams", and toString returns that JSON text.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class User_salaryListsRequest {

	/**
	 * 分页参数
	 */
	public PageParamsData pageParams;

	public User_salaryListsRequest() {
	}

	public User_salaryListsRequest(JSONObject json) {
		fromJson(json);
	}

	public User_salaryListsRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// Always builds a PageParamsData, passing null when "pageParams" is missing or not a JSON
		// object.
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
