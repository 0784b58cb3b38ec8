/*
 * Converts one message of three strings to and from JSON. fromJson fills each field, an empty
 * string for each missing key, and toJson writes back the non-null fields.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system message; add_time "yyyy-MM-dd HH:mm:ss".
 */
public class MessageTable implements Serializable
{
    public String title;
    public String info;
    public String add_time;

    public MessageTable(){}

    public MessageTable(JSONObject json)
    {
        fromJson(json);
    }

    public MessageTable fromJson(JSONObject json)
    {
        // Null input returns null and leaves the fields as they were, all null when reached
        // through the JSON constructor.
        if (json == null)
        {
            return null;
        }
        title = json.optString("title");
        info = json.optString("info");
        add_time = json.optString("add_time");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // After fromJson none of the fields is null, so all three keys are written back.
            if (title != null) json.put("title", title);
            if (info != null) json.put("info", info);
            if (add_time != null) json.put("add_time", add_time);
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
