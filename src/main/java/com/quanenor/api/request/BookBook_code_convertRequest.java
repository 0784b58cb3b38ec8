/*
 * Carries the code and imei strings to and from a flat JSON object used as a request body.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_code_convertRequest
{
    public String code;
    public String imei;

    public BookBook_code_convertRequest(){}
    
    public BookBook_code_convertRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookBook_code_convertRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Both fields are assigned on every non-null input; a missing key gives an empty string
        // from optString, not null.
        if (json.optString("code") != null) code = json.optString("code");
        if (json.optString("imei") != null) imei = json.optString("imei");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // A field left null is omitted, so a fresh instance serializes to an empty object.
            if (code != null) json.put("code", code);
            if (imei != null) json.put("imei", imei);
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
