/*
 * Holds the paging block of list replies and serves as the pageInfo member of the other list
 * classes, which build it from JSON and write it back through toJson.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page a list reply holds and the number of pages, as numeric strings.
 */
public class PageInfoData
{
    public String page;
    public String totalPage;

    public PageInfoData(){}

    public PageInfoData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null; missing keys give empty strings, so an empty object parses to page
     * "" and totalPage "", both written back by toJson.
     */
    public PageInfoData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        page = json.optString("page");
        totalPage = json.optString("totalPage");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (page != null) json.put("page", page);
            if (totalPage != null) json.put("totalPage", totalPage);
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
