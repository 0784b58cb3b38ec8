/*
 * Converts one category record of four string fields to and from JSON. fromJson sets every field,
 * an empty string for each missing key, and toJson omits only fields that are still null.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book category.
 */
public class Book_cateTable implements Serializable
{
    public String id;
    public String name;
    public String img;
    public String remark;

    public Book_cateTable(){}

    public Book_cateTable(JSONObject json)
    {
        fromJson(json);
    }

    public Book_cateTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            // With null input all four fields stay null, so toJson of such an instance gives {}.
            return null;
        }
        id = json.optString("id");
        name = json.optString("name");
        img = json.optString("img");
        remark = json.optString("remark");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // After fromJson no field is null, so a parsed category writes all four keys back,
            // empty ones included.
            if (id != null) json.put("id", id);
            if (name != null) json.put("name", name);
            if (img != null) json.put("img", img);
            if (remark != null) json.put("remark", remark);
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
