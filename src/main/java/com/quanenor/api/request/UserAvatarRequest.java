/*
 * Carries the avatar file string for an avatar upload call and maps it to and from the JSON key
 * "file"; toString returns the toJson text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarRequest {

	/**
	 * 头像文件
	 */
	public String file;

	public UserAvatarRequest() {
	}

	public UserAvatarRequest(JSONObject json) {
		fromJson(json);
	}

	public UserAvatarRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// A missing "file" key yields "" from optString, so file is always set after a non-null
		// object is read.
		if (json.optString("file") != null) {
			this.file = json.optString("file");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (file != null) {
				json.put("file", file);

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
