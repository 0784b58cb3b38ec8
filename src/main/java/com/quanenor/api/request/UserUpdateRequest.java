/*
 * Wraps a UserTable profile for a user update call; fromJson builds it from the "user" object,
 * toJson nests user.toJson() under "user", and toString returns that JSON.
 */
package com.quanenor.api.request;

import com.quanenor.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateRequest {

	/**
	 * 用户资料
	 */
	public UserTable user;

	public UserUpdateRequest() {
	}

	public UserUpdateRequest(JSONObject json) {
		fromJson(json);
	}

	public UserUpdateRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// A UserTable is created even when "user" is absent, with null passed to its constructor
		// in that case.
		user = new UserTable(json.optJSONObject("user"));

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (user != null) {
				json.put("user", user.toJson());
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
