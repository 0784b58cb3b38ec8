/*
 * Wraps the single ids string as a JSON request body and reads it back from one.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBatch_delete_favsRequest
{
    public String ids;

    public BookBatch_delete_favsRequest(){}
    
    public BookBatch_delete_favsRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookBatch_delete_favsRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString supplies an empty string when ids is absent, so the field is set on every
        // non-null input.
        if (json.optString("ids") != null) ids = json.optString("ids");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // When ids is null, as after the no-argument constructor, the body is an empty object.
            if (ids != null) json.put("ids", ids);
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
