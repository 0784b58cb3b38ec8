/*
 * Carries one comment between JSON and fields: six values are read as strings and two as ints, and
 * toJson writes them back under the same keys. A parse followed by toJson keeps every key, with
 * the int fields always present.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on a book. digg_count is the like count as shown (digg: the same as text); isdig 1: liked by this user.
 */
public class Book_commentTable implements Serializable
{
    public String id;
    public String uname;
    public String uimg;
    public String info;
    public String add_time_text;
    /**
     * digg and digg_count come from separate keys and nothing here keeps them in step; changing
     * digg_count leaves digg as it was.
     */
    public String digg;
    public int digg_count;
    public int isdig;

    public Book_commentTable(){}

    public Book_commentTable(JSONObject json)
    {
        fromJson(json);
    }

    public Book_commentTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        uname = json.optString("uname");
        uimg = json.optString("uimg");
        info = json.optString("info");
        add_time_text = json.optString("add_time_text");
        digg = json.optString("digg");
        // optInt accepts numbers and numeric strings, so "digg_count": "12" gives 12, while a
        // missing key or text such as "abc" gives 0.
        digg_count = json.optInt("digg_count");
        isdig = json.optInt("isdig");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
            if (uname != null) json.put("uname", uname);
            if (uimg != null) json.put("uimg", uimg);
            if (info != null) json.put("info", info);
            if (add_time_text != null) json.put("add_time_text", add_time_text);
            if (digg != null) json.put("digg", digg);
            // The int fields have no null check and are always written, so an instance from the
            // empty constructor serializes as {"digg_count":0,"isdig":0}.
            json.put("digg_count", digg_count);
            json.put("isdig", isdig);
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
