/*
 * Request with no fields: fromJson only checks for null, and toJson always returns an empty
 * object, so toString gives "{}".
 */
package com.quanenor.api.request;

import org.json.JSONObject;

public class PublicSettingsRequest {

	public PublicSettingsRequest() {
	}

	public PublicSettingsRequest(JSONObject json) {
		fromJson(json);
	}

	public PublicSettingsRequest fromJson(JSONObject json) {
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
