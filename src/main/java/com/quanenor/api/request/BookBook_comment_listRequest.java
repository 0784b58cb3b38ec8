/*
 * Pairs a book_id string with nested PageParamsData paging settings as a JSON request body.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_comment_listRequest
{
    public String book_id;
    public PageParamsData pageParams;

    public BookBook_comment_listRequest(){}
    
    public BookBook_comment_listRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookBook_comment_listRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        if (json.optString("book_id") != null) book_id = json.optString("book_id");
        // The PageParamsData is built even when pageParams is absent: optJSONObject then gives
        // null, the nested fromJson returns early, and the result is an object with all four
        // fields null, which toJson writes as "pageParams": {}.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (book_id != null) json.put("book_id", book_id);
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
