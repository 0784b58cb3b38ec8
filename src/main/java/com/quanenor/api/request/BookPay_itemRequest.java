/*
 * Wraps the chapter id for a purchase call: fromJson reads "id" and toJson writes it back, so
 * {"id":"5"} round-trips unchanged.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys one chapter; id is the chapter id.
 */
public class BookPay_itemRequest
{
    public String id;

    public BookPay_itemRequest(){}

    public BookPay_itemRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookPay_itemRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
        }
        catch (JSONException e)
        {
            // Any JSONException is only printed, so callers always receive a JSONObject, possibly
            // one without id.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString()
    {
        // Each call rebuilds the JSON from the current field, so it reflects later edits to id.
        return toJson().toString();
    }
}
