/*
 * Carries the book_id, is_pay and item_id strings between public fields and a flat JSON request
 * body.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_user_addRequest
{
    public String book_id;
    public String is_pay;
    public String item_id;

    public BookBook_user_addRequest(){}
    
    public BookBook_user_addRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookBook_user_addRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Each key is assigned for any non-null input. optString returns an empty string rather
        // than null when a key is missing, so toJson later writes all three keys, e.g.
        // {"book_id":"","is_pay":"","item_id":""} for an empty input.
        if (json.optString("book_id") != null) book_id = json.optString("book_id");
        if (json.optString("is_pay") != null) is_pay = json.optString("is_pay");
        if (json.optString("item_id") != null) item_id = json.optString("item_id");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (book_id != null) json.put("book_id", book_id);
            if (is_pay != null) json.put("is_pay", is_pay);
            if (item_id != null) json.put("item_id", item_id);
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
