/*
 * Maps one reward-task record between a JSONObject and four public string fields: the JSON
 * constructor and fromJson read the keys id, title, abst and is_collect, toJson writes them back,
 * and toString prints that JSON.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reward task: is_collect "0" not done, "1" ready to collect, "2" collected.
 */
public class User_salaryTable implements Serializable
{
    public String id;
    public String title;
    public String abst;
    public String is_collect;

    public User_salaryTable(){}

    public User_salaryTable(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * On null input this returns null and leaves the fields as they were. Otherwise optString
     * turns a missing key into "", so {"id":"7"} gives id "7" and "" for the other three, which
     * toJson then writes out as "" instead of leaving them out.
     */
    public User_salaryTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        title = json.optString("title");
        abst = json.optString("abst");
        is_collect = json.optString("is_collect");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
            if (title != null) json.put("title", title);
            if (abst != null) json.put("abst", abst);
            if (is_collect != null) json.put("is_collect", is_collect);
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
