/*
 * Maps the values day, is_sign, is_today, score and week between public string fields and a flat
 * JSON object: fromJson reads them, and toJson writes back those that are non-null.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Sign_listData
{
    public String day;
    public String isVisible;
    public String is_sign;
    public String is_today;
    public String score;
    public String week;

    public Sign_listData(){}
    
    /**
     * For null input, fromJson returns before reading anything, which leaves every field null.
     */
    public Sign_listData(JSONObject json)
    {
        fromJson(json);
    }

    public Sign_listData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Keys absent from the input become empty strings through optString rather than staying
        // null, so toJson afterwards writes all five keys.
        if (json.optString("day") != null) day = json.optString("day");
        if (json.optString("is_sign") != null) is_sign = json.optString("is_sign");
        if (json.optString("is_today") != null) is_today = json.optString("is_today");
        if (json.optString("score") != null) score = json.optString("score");
        if (json.optString("week") != null) week = json.optString("week");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (day != null) json.put("day", day);
            if (is_sign != null) json.put("is_sign", is_sign);
            if (is_today != null) json.put("is_today", is_today);
            if (score != null) json.put("score", score);
            if (week != null) json.put("week", week);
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
