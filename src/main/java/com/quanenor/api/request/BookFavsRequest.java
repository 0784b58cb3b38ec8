/*
 * Wraps one book_id string as a JSON request body and parses it back.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookFavsRequest
{
    public String book_id;

    public BookFavsRequest(){}
    
    public BookFavsRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookFavsRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // A missing book_id becomes an empty string through optString, so the field is non-null
        // after any non-null input.
        if (json.optString("book_id") != null) book_id = json.optString("book_id");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // If book_id is left null, as after the no-argument constructor, it is omitted and the
            // body is empty.
            if (book_id != null) json.put("book_id", book_id);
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
