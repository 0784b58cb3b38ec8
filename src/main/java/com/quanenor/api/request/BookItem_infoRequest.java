/*
 * Holds a chapter id and round-trips it through a one-key JSON object, so any id that is set comes
 * back unchanged after toJson and fromJson.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chapter request; id is the chapter id.
 */
public class BookItem_infoRequest
{
    public String id;

    public BookItem_infoRequest(){}

    public BookItem_infoRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookItem_infoRequest fromJson(JSONObject json)
    {
        // Null input returns null without touching id, and the JSON constructor ignores that
        // return, so it yields an instance whose id is still null.
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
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
