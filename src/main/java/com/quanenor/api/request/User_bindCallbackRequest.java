/*
 * Holds the result of a third-party binding (avatar, third-party key ID, binding type and user
 * name) and maps it to and from JSON keys of the same names. fromJson fills the fields, toJson
 * writes those that are not null, and toString returns that JSON text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class User_bindCallbackRequest {

	/**
	 * 头像
	 */
	public String avatar;

	/**
	 * 第三方唯一标识
	 */
	public String keyid;

	/**
	 * 绑定类型
	 */
	public String type;

	/**
	 * 用户名
	 */
	public String username;

	public User_bindCallbackRequest() {
	}

	public User_bindCallbackRequest(JSONObject json) {
		fromJson(json);
	}

	public User_bindCallbackRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// optString returns "" for missing keys, so every field is set after a non-null object is
		// read; {"keyid":"k"} leaves avatar, type and username as "".
		if (json.optString("avatar") != null) {
			this.avatar = json.optString("avatar");
		}

		if (json.optString("keyid") != null) {
			this.keyid = json.optString("keyid");
		}

		if (json.optString("type") != null) {
			this.type = json.optString("type");
		}

		if (json.optString("username") != null) {
			this.username = json.optString("username");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// A JSONException is printed and the object filled so far is returned, so callers always
		// get a non-null JSONObject.
		try {
			if (avatar != null) {
				json.put("avatar", avatar);

			}

			if (keyid != null) {
				json.put("keyid", keyid);

			}

			if (type != null) {
				json.put("type", type);

			}

			if (username != null) {
				json.put("username", username);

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
