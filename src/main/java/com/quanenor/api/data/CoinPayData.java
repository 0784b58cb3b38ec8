/*
 * Holds one string from a purchase reply, read by fromJson from the key iap_result and written
 * back by toJson.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order number of a new purchase, sent back with the store's receipt.
 */
public class CoinPayData
{
    public String iap_result;

    public CoinPayData(){}

    public CoinPayData(JSONObject json)
    {
        fromJson(json);
    }

    public CoinPayData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // A missing key gives an empty string, which toJson writes back because it is not null;
        // null input returns null and leaves iap_result as it was.
        iap_result = json.optString("iap_result");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (iap_result != null) json.put("iap_result", iap_result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString()
    {
        return toJson().toString();
    }
}
