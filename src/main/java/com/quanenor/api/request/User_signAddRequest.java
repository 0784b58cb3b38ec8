package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the IMEI for a sign-in add call and converts it to and from the JSON key "imei";
 * toString returns the toJson text.
 */
public class User_signAddRequest {

	/**
	 * IMEI
	 */
	public String imei;

	public User_signAddRequest() {
	}

	public User_signAddRequest(JSONObject json) {
		fromJson(json);
	}

	public User_signAddRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// optString returns "" when "imei" is absent, so imei is always assigned after a non-null
		// object is read.
		if (json.optString("imei") != null) {
			this.imei = json.optString("imei");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (imei != null) {
				json.put("imei", imei);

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
