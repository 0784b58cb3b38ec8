/*
 * Carries an id, an order string and nested PageParamsData paging settings as a JSON request body.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookItem_listRequest
{
    public String id;
    public String order;
    public PageParamsData pageParams;

    public BookItem_listRequest(){}
    
    public BookItem_listRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookItem_listRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString returns an empty string for a missing key, so id and order are non-null after
        // any non-null input.
        if (json.optString("id") != null) id = json.optString("id");
        if (json.optString("order") != null) order = json.optString("order");
        // Created even without a pageParams key; in that case its four fields stay null and it
        // serializes as {}.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
            if (order != null) json.put("order", order);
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
