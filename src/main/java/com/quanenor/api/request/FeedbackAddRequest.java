/*
 * Carries the feedback text for an add-feedback call and converts it to and from a JSONObject
 * under the key "info"; toString returns the JSON text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAddRequest {

	/**
	 * 反馈内容
	 */
	public String info;

	public FeedbackAddRequest() {
	}

	public FeedbackAddRequest(JSONObject json) {
		fromJson(json);
	}

	public FeedbackAddRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// optString returns "" when "info" is missing, so info is never left null after a non-null
		// object is read.
		if (json.optString("info") != null) {
			this.info = json.optString("info");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (info != null) {
				json.put("info", info);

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
