/*
 * Carries the book_id and info strings as a flat JSON request body; fromJson and toJson convert in
 * each direction, and toString prints the JSON.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_comment_addRequest
{
    public String book_id;
    public String info;

    public BookBook_comment_addRequest(){}
    
    /**
     * For null input, both fields stay null because fromJson returns before reading any key.
     */
    public BookBook_comment_addRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookBook_comment_addRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // After a non-null input neither field is null, because optString returns an empty string
        // for an absent key.
        if (json.optString("book_id") != null) book_id = json.optString("book_id");
        if (json.optString("info") != null) info = json.optString("info");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (book_id != null) json.put("book_id", book_id);
            if (info != null) json.put("info", info);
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
