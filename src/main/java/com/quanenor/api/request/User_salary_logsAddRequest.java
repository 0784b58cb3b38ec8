/*
 * Holds the IMEI and reward ID for adding a salary log entry and maps both to and from JSON keys
 * of the same names. fromJson fills them, toJson writes those that are not null, and toString
 * returns that JSON.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class User_salary_logsAddRequest {

	/**
	 * IMEI
	 */
	public String imei;

	/**
	 * 奖励ID
	 */
	public String salary_id;

	public User_salary_logsAddRequest() {
	}

	public User_salary_logsAddRequest(JSONObject json) {
		fromJson(json);
	}

	public User_salary_logsAddRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// A missing key yields "" from optString, so for {"salary_id":"5"} imei becomes "" and
		// toJson writes "imei":"".
		if (json.optString("imei") != null) {
			this.imei = json.optString("imei");
		}

		if (json.optString("salary_id") != null) {
			this.salary_id = json.optString("salary_id");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (imei != null) {
				json.put("imei", imei);

			}

			if (salary_id != null) {
				json.put("salary_id", salary_id);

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
