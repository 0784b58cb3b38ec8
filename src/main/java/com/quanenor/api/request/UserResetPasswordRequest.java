/*
 * Holds a password-reset request (new password, old password, phone number and a type string) and
 * converts it to and from JSON keys of the same names. fromJson fills the fields, toJson writes
 * those that are not null, and toString returns that JSON.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResetPasswordRequest {

	/**
	 * 新密码
	 */
	public String newpassword;

	/**
	 * 旧密码
	 */
	public String oldpassword;

	/**
	 * 手机号码
	 */
	public String tele;

	/**
	 * 接口类型
	 */
	public String type;

	public UserResetPasswordRequest() {
	}

	public UserResetPasswordRequest(JSONObject json) {
		fromJson(json);
	}

	public UserResetPasswordRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// Every key is read with optString, so an absent key sets its field to "": reading
		// {"tele":"1","newpassword":"n"} leaves oldpassword and type as "".
		if (json.optString("newpassword") != null) {
			this.newpassword = json.optString("newpassword");
		}

		if (json.optString("oldpassword") != null) {
			this.oldpassword = json.optString("oldpassword");
		}

		if (json.optString("tele") != null) {
			this.tele = json.optString("tele");
		}

		if (json.optString("type") != null) {
			this.type = json.optString("type");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Only null fields are skipped here, so the "" values set by fromJson are still written
		// out.
		try {
			if (newpassword != null) {
				json.put("newpassword", newpassword);

			}

			if (oldpassword != null) {
				json.put("oldpassword", oldpassword);

			}

			if (tele != null) {
				json.put("tele", tele);

			}

			if (type != null) {
				json.put("type", type);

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
