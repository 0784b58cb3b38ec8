/*
 * Converts one wallet log row of four strings to and from JSON. fromJson fills each field, an
 * empty string for a missing key, and toJson writes back the fields that are not null.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wallet log row: type "1" top-up, "2" reward, "3" spend; add_time "yyyy-MM-dd HH:mm:ss".
 */
public class CoinTable implements Serializable
{
    public String type;
    public String money;
    public String title;
    /**
     * add_time is stored as sent; nothing here checks its format, so an empty or malformed string
     * is kept.
     */
    public String add_time;

    public CoinTable(){}

    public CoinTable(JSONObject json)
    {
        fromJson(json);
    }

    public CoinTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        type = json.optString("type");
        // money stays text, so a JSON number 12.5 reads as "12.5"; parse it before any arithmetic.
        money = json.optString("money");
        title = json.optString("title");
        add_time = json.optString("add_time");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (type != null) json.put("type", type);
            if (money != null) json.put("money", money);
            if (title != null) json.put("title", title);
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
