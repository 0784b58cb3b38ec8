/*
 * Holds the registration inputs (email, IMEI, third-party key ID, password, sex, phone number,
 * type and user name) as strings. fromJson copies each from the JSON key of the same name, toJson
 * writes each field that is not null, and toString returns that JSON. Nothing here checks the
 * fields against each other, so which of them a given registration type needs is left to the
 * caller.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterRequest {

	/**
	 * 邮箱
	 */
	public String email;

	/**
	 * IMEI
	 */
	public String imei;

	/**
	 * 第三方唯一标识
	 */
	public String keyid;

	/**
	 * 密码
	 */
	public String password;

	/**
	 * 性别
	 */
	public String sex;

	/**
	 * 手机号码
	 */
	public String tele;

	/**
	 * 类型
	 */
	public String type;

	/**
	 * 用户名
	 */
	public String username;

	public UserRegisterRequest() {
	}

	public UserRegisterRequest(JSONObject json) {
		fromJson(json);
	}

	/**
	 * A null input returns null and leaves every field unchanged; the JSON constructor ignores the
	 * return value.
	 */
	public UserRegisterRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// optString gives "" for any missing key, so after reading {"tele":"1","password":"x"} the
		// other six fields are "", and toJson then emits all eight keys.
		if (json.optString("email") != null) {
			this.email = json.optString("email");
		}

		if (json.optString("imei") != null) {
			this.imei = json.optString("imei");
		}

		if (json.optString("keyid") != null) {
			this.keyid = json.optString("keyid");
		}

		if (json.optString("password") != null) {
			this.password = json.optString("password");
		}

		if (json.optString("sex") != null) {
			this.sex = json.optString("sex");
		}

		if (json.optString("tele") != null) {
			this.tele = json.optString("tele");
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
		// Each field is put only when not null; a JSONException stops the remaining puts and the
		// partial object is returned.
		try {
			if (email != null) {
				json.put("email", email);

			}

			if (imei != null) {
				json.put("imei", imei);

			}

			if (keyid != null) {
				json.put("keyid", keyid);

			}

			if (password != null) {
				json.put("password", password);

			}

			if (sex != null) {
				json.put("sex", sex);

			}

			if (tele != null) {
				json.put("tele", tele);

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
