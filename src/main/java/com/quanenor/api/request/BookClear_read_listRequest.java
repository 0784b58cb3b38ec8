/*
 * Represents a request that carries no fields, so its JSON form is always an empty object and
 * toString prints {}.
 */
package com.quanenor.api.request;

import org.json.JSONObject;

public class BookClear_read_listRequest
{

    public BookClear_read_listRequest(){}
    
    public BookClear_read_listRequest(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Returns null for null input and the same instance otherwise, without reading any key.
     */
    public BookClear_read_listRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        return json;
    }
    
    @Override
    public String toString()
    {
    	return toJson().toString();
    }
}
