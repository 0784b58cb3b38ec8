/*
 * Holds the reply to a like request; fromJson reads it from a JSON object, toJson writes it back,
 * and toString prints that JSON.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a like: status true when counted, else msg says why ("重复点赞").
 */
public class BookBook_comment_diggData
{
    public boolean status;
    public String msg;

    public BookBook_comment_diggData(){}

    public BookBook_comment_diggData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Returns null and leaves the fields as they were when json is null; a missing status reads as
     * false and a missing msg as an empty string.
     */
    public BookBook_comment_diggData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        status = json.optBoolean("status");
        msg = json.optString("msg");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("status", status);
            if (msg != null) json.put("msg", msg);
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
