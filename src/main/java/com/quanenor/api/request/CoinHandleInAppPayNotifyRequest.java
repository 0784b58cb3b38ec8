/*
 * Holds the three strings of an in-app payment notification (data, result and signature) and maps
 * them to and from JSON keys of the same names. fromJson fills the fields from a JSONObject,
 * toJson emits each field that is not null, and toString returns that JSON text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinHandleInAppPayNotifyRequest {

	/**
	 * 内购返回的data
	 */
	public String iap_data;

	/**
	 * 支付结果
	 */
	public String iap_result;

	/**
	 * 内购返回的signature
	 */
	public String iap_signature;

	public CoinHandleInAppPayNotifyRequest() {
	}

	public CoinHandleInAppPayNotifyRequest(JSONObject json) {
		fromJson(json);
	}

	public CoinHandleInAppPayNotifyRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// optString never yields null for a missing key; it yields "", so all three fields are
		// always assigned once fromJson runs on a non-null object.
		if (json.optString("iap_data") != null) {
			this.iap_data = json.optString("iap_data");
		}

		if (json.optString("iap_result") != null) {
			this.iap_result = json.optString("iap_result");
		}

		if (json.optString("iap_signature") != null) {
			this.iap_signature = json.optString("iap_signature");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// A JSONException is caught and printed, and the object built up to that point is still
		// returned.
		try {
			if (iap_data != null) {
				json.put("iap_data", iap_data);

			}

			if (iap_result != null) {
				json.put("iap_result", iap_result);

			}

			if (iap_signature != null) {
				json.put("iap_signature", iap_signature);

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
