/*
 * Holds the login inputs (device ID, password and phone number) as strings and converts them to
 * and from JSON keys of the same names. fromJson fills the fields, toJson writes those that are
 * not null, and toString returns that JSON, password included.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginRequest {

	/**
	 * 设备
	 */
	public String devid;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 电话号码
	 */
	public String tele;

	public UserLoginRequest() {
	}

	public UserLoginRequest(JSONObject json) {
		fromJson(json);
	}

	public UserLoginRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// Each missing key becomes "" through optString: {"tele":"123"} leaves devid and password
		// as "", and not null.
		if (json.optString("devid") != null) {
			this.devid = json.optString("devid");
		}

		if (json.optString("password") != null) {
			this.password = json.optString("password");
		}

		if (json.optString("tele") != null) {
			this.tele = json.optString("tele");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Keys are written in field order; on a JSONException the partly filled object is
		// returned.
		try {
			if (devid != null) {
				json.put("devid", devid);

			}

			if (password != null) {
				json.put("password", password);

			}

			if (tele != null) {
				json.put("tele", tele);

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
