/*
 * Carries the filter strings cate_id, is_end, is_free, keyword, order and words, plus nested
 * PageParamsData paging settings, between public fields and a JSON request body. fromJson fills
 * every field from a non-null object, and toJson writes back each non-null one, with pageParams
 * nested as its own object.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookListsRequest
{
    public String cate_id;
    public String is_end;
    public String is_free;
    public String keyword;
    public String order;
    public PageParamsData pageParams;
    public String words;

    public BookListsRequest(){}
    
    public BookListsRequest(JSONObject json)
    {
        fromJson(json);
    }

    public BookListsRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Each optString call yields an empty string for an absent key, so every string field ends
        // up non-null; e.g. an input holding only keyword gives empty cate_id, is_end, is_free,
        // order and words.
        if (json.optString("cate_id") != null) cate_id = json.optString("cate_id");
        if (json.optString("is_end") != null) is_end = json.optString("is_end");
        if (json.optString("is_free") != null) is_free = json.optString("is_free");
        if (json.optString("keyword") != null) keyword = json.optString("keyword");
        if (json.optString("order") != null) order = json.optString("order");
        // Never left null here: an absent pageParams key gives a PageParamsData whose fields are
        // all null.
        pageParams = new PageParamsData(json.optJSONObject("pageParams"));
        if (json.optString("words") != null) words = json.optString("words");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (cate_id != null) json.put("cate_id", cate_id);
            if (is_end != null) json.put("is_end", is_end);
            if (is_free != null) json.put("is_free", is_free);
            if (keyword != null) json.put("keyword", keyword);
            if (order != null) json.put("order", order);
            if (pageParams != null) json.put("pageParams", pageParams.toJson());
            if (words != null) json.put("words", words);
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
