package com.quanenor.api.request;

import org.json.JSONObject;

/**
 * Request with no fields: fromJson only rejects null, and toJson always returns a new empty
 * JSONObject, so toString is "{}".
 */
public class UserCoin_itemRequest {

	public UserCoin_itemRequest() {
	}

	public UserCoin_itemRequest(JSONObject json) {
		fromJson(json);
	}

	public UserCoin_itemRequest fromJson(JSONObject json) {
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
