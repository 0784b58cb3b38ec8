/*
 * Converts one coin product of seven string fields to and from JSON. fromJson reads each key with
 * optString, giving an empty string when a key is missing, and toJson writes every non-null field
 * back under the same name.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coin product: keyid is its store product id, os "2" marks Android items.
 */
public class Coin_itemTable implements Serializable
{
    public String id;
    public String keyid;
    public String title;
    public String money;
    public String coin;
    public String rate;
    public String os;

    public Coin_itemTable(){}

    public Coin_itemTable(JSONObject json)
    {
        fromJson(json);
    }

    public Coin_itemTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        keyid = json.optString("keyid");
        title = json.optString("title");
        // money, coin and rate are all read as strings; a JSON number 6 becomes "6" and 0.5
        // becomes "0.5", and nothing here checks that the three agree.
        money = json.optString("money");
        coin = json.optString("coin");
        rate = json.optString("rate");
        // os is stored as text, so a JSON number 2 also reads as "2" and matches a string
        // comparison with "2".
        os = json.optString("os");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // A field is skipped only while null, so an instance filled by fromJson writes all
            // seven keys.
            if (id != null) json.put("id", id);
            if (keyid != null) json.put("keyid", keyid);
            if (title != null) json.put("title", title);
            if (money != null) json.put("money", money);
            if (coin != null) json.put("coin", coin);
            if (rate != null) json.put("rate", rate);
            if (os != null) json.put("os", os);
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
