/*
 * Converts one ad entry of four strings to and from JSON. fromJson fills every field, with an
 * empty string for each missing key, and toJson writes back only fields that are not null, so an
 * instance from the empty constructor serializes to {}.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad slot: app_type says what content holds (html url, cate_id, keywords, book_id, pays, sign, salay).
 */
public class Ad_appTable implements Serializable
{
    public String name;
    public String img;
    public String app_type;
    public String content;

    public Ad_appTable(){}

    public Ad_appTable(JSONObject json)
    {
        fromJson(json);
    }

    public Ad_appTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        name = json.optString("name");
        img = json.optString("img");
        app_type = json.optString("app_type");
        // content is read as a plain string whatever app_type holds; a JSON number such as 12
        // arrives as "12".
        content = json.optString("content");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (name != null) json.put("name", name);
            if (img != null) json.put("img", img);
            if (app_type != null) json.put("app_type", app_type);
            if (content != null) json.put("content", content);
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
