package com.quanenor.api.request;

import org.json.JSONObject;

/**
 * Request with no fields: fromJson only checks for null, and toJson always returns an empty
 * JSONObject, so toString gives "{}".
 */
public class User_signListsRequest {

	public User_signListsRequest() {
	}

	public User_signListsRequest(JSONObject json) {
		fromJson(json);
	}

	public User_signListsRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
