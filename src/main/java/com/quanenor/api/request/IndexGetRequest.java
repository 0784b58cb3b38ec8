/*
 * Carries the sex value for an index fetch and maps it to and from JSON under the key "sex";
 * toString returns the toJson text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexGetRequest {

	/**
	 * 性别
	 */
	public String sex;

	public IndexGetRequest() {
	}

	public IndexGetRequest(JSONObject json) {
		fromJson(json);
	}

	public IndexGetRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// For an object without "sex", optString gives "", so toJson later writes "sex":"" instead
		// of leaving the key out.
		if (json.optString("sex") != null) {
			this.sex = json.optString("sex");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (sex != null) {
				json.put("sex", sex);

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
