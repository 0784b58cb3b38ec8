/*
 * Holds only nested PageParamsData paging settings for a request body.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookFavs_listsRequest
{
    public PageParamsData pageParams;

    public BookFavs_listsRequest(){}
    
    public BookFavs_listsRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookFavs_listsRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Replaced on every non-null parse. When the key is absent, the PageParamsData receives
        // null and keeps all its fields null, so toJson then writes an empty pageParams object.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // pageParams is null only if fromJson never ran on a non-null input.
            if (pageParams != null) json.put("pageParams", pageParams.toJson());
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
