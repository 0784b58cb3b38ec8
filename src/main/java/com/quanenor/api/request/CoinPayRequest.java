/*
 * Holds a coin purchase request: the book ID, a debug flag, an in-app product ID and a purchase
 * count, all kept as strings. fromJson fills them from a JSONObject, toJson writes the fields that
 * are not null, and toString returns that JSON.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinPayRequest {

	/**
	 * 书籍ID
	 */
	public String book_id;

	/**
	 * 是否调试状态
	 */
	public String debug;

	/**
	 * 内购商品ID
	 */
	public String id;

	/**
	 * 购买数量
	 */
	public String pays;

	public CoinPayRequest() {
	}

	public CoinPayRequest(JSONObject json) {
		fromJson(json);
	}

	public CoinPayRequest fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		// Missing keys become "": for {"id":"p1"}, book_id, debug and pays are set to "", so
		// toJson then writes all four keys, three of them empty.
		if (json.optString("book_id") != null) {
			this.book_id = json.optString("book_id");
		}

		if (json.optString("debug") != null) {
			this.debug = json.optString("debug");
		}

		if (json.optString("id") != null) {
			this.id = json.optString("id");
		}

		if (json.optString("pays") != null) {
			this.pays = json.optString("pays");
		}

		return this;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// debug and pays are sent as JSON strings, not numbers, because the fields are Strings.
		try {
			if (book_id != null) {
				json.put("book_id", book_id);

			}

			if (debug != null) {
				json.put("debug", debug);

			}

			if (id != null) {
				json.put("id", id);

			}

			if (pays != null) {
				json.put("pays", pays);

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
