/*
 * Reads three setting values from JSON as strings and writes them back; the values are not parsed
 * into booleans, so callers compare the strings themselves.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app settings the client reads.
 */
public class PublicSettingsData
{
    public String app_outer_website_on;
    public String is_china;
    public String is_android_review;

    public PublicSettingsData(){}

    public PublicSettingsData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null with the fields unchanged. Each missing key yields an empty string,
     * so after a parse all three fields are non-null and toJson writes every key.
     */
    public PublicSettingsData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        app_outer_website_on = json.optString("app_outer_website_on");
        is_china = json.optString("is_china");
        is_android_review = json.optString("is_android_review");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (app_outer_website_on != null) json.put("app_outer_website_on", app_outer_website_on);
            if (is_china != null) json.put("is_china", is_china);
            if (is_android_review != null) json.put("is_android_review", is_android_review);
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
