/*
 * Holds the book id for a detail lookup and maps it to and from a JSON object with a single "id"
 * key; toString gives the compact text form.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Book detail request; id is the book id.
 */
public class BookDetailRequest
{
    public String id;

    public BookDetailRequest(){}

    public BookDetailRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookDetailRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Non-string values are turned into text, so {"id":12} yields "12".
        id = json.optString("id");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // A null id is skipped, so a blank instance serializes as {}.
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
