/*
 * Stands for a request with no parameters: fromJson reads nothing, and toJson always returns a new
 * empty JSON object.
 */
package com.quanenor.api.request;

import org.json.JSONObject;

public class BookCate_listRequest
{

    public BookCate_listRequest(){}
    
    public BookCate_listRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookCate_listRequest fromJson(JSONObject json)
    {
        // This null check only decides the return value, and the constructor ignores that value.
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
