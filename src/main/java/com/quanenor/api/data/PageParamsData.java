/*
 * Holds paging and sorting values as strings (order, order_by, page and perPage) and converts them
 * to and from a flat JSON object; the request classes nest it under a pageParams key.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParamsData
{
    public String order;
    public String order_by;
    public String page;
    public String perPage;

    public PageParamsData(){}
    
    /**
     * For a null argument, fromJson returns null before reading anything, so all four fields stay
     * null and toJson gives an empty object.
     */
    public PageParamsData(JSONObject json)
    {
        fromJson(json);
    }

    public PageParamsData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString gives an empty string for a missing key, so a parsed object has all four
        // fields non-null.
        if (json.optString("order") != null) order = json.optString("order");
        if (json.optString("order_by") != null) order_by = json.optString("order_by");
        if (json.optString("page") != null) page = json.optString("page");
        if (json.optString("perPage") != null) perPage = json.optString("perPage");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (order != null) json.put("order", order);
            if (order_by != null) json.put("order_by", order_by);
            if (page != null) json.put("page", page);
            if (perPage != null) json.put("perPage", perPage);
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
