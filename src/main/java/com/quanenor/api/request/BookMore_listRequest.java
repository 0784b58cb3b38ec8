/*
 * Carries nested PageParamsData paging settings together with the sex and type strings as a JSON
 * request body.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMore_listRequest
{
    public PageParamsData pageParams;
    public String sex;
    public String type;

    public BookMore_listRequest(){}
    
    public BookMore_listRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookMore_listRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Built on every non-null parse; with no pageParams key it receives null, and toJson later
        // writes it as an empty object.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        // optString gives an empty string when sex or type is absent, so both fields are set for
        // any non-null input.
        if (json.optString("sex") != null) sex = json.optString("sex");
        if (json.optString("type") != null) type = json.optString("type");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (pageParams != null) json.put("pageParams", pageParams.toJson());
            if (sex != null) json.put("sex", sex);
            if (type != null) json.put("type", type);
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
