/*
 * Carries the comment id sent to like a comment, and converts it to and from a flat JSON object
 * with one "id" key.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes a comment; id is the comment id.
 */
public class BookBook_comment_diggRequest
{
    public String id;

    public BookBook_comment_diggRequest(){}

    public BookBook_comment_diggRequest(JSONObject json)
    {
        // A null json leaves id null, because the value returned by fromJson is ignored here.
        fromJson(json);
    }

    public BookBook_comment_diggRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // A missing "id" becomes "" rather than null, so toJson then always writes the key.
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
