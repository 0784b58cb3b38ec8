/*
 * Reads the sign-in reply into Sign_listData entries and a user_signs string, and writes them back
 * with toJson under list and user_signs.
 */
package com.quanenor.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in days of this month, from day 1, and the run of consecutive days.
 */
public class User_signListsData
{
    public ArrayList<Sign_listData> list = new ArrayList<Sign_listData>();
    public String user_signs;

    public User_signListsData(){}

    public User_signListsData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null. Entries keep the array order and are appended to list; an entry
     * that is not an object is skipped, so every later entry sits one index lower than in the
     * array.
     */
    public User_signListsData fromJson(JSONObject json)
    {
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) list.add(new Sign_listData(object));
        }
        // A missing user_signs becomes an empty string rather than null.
        user_signs = json.optString("user_signs");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (Sign_listData item : list) array.put(item.toJson());
            // The list is written even when empty.
            json.put("list", array);
            if (user_signs != null) json.put("user_signs", user_signs);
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
