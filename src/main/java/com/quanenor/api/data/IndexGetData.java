/*
 * Maps a JSON payload made of two arrays of Ad_appTable entries and four nested Index_bookData
 * objects onto public fields and back. fromJson parses each array in its own try block, then
 * builds all four Index_bookData fields from optJSONObject, which gives null for an absent key.
 * toJson writes both arrays, empty or not, and writes each nested object only when its field is
 * non-null. The constructor discards the result of fromJson, so a null payload leaves empty lists
 * and null nested fields.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Ad_appTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexGetData
{
    /**
     * Both ad lists start empty and fromJson only appends to them, so reusing an instance for a
     * second payload keeps the earlier ads.
     */
    public ArrayList<Ad_appTable> ad_list1 = new ArrayList<Ad_appTable>();
    public ArrayList<Ad_appTable> ad_list2 = new ArrayList<Ad_appTable>();
    public Index_bookData        best_list;
    public Index_bookData        changxiao_list;
    public Index_bookData        hots_list;
    public Index_bookData        news_list;

    public IndexGetData(JSONObject json)
    {
        fromJson(json);
    }

    public IndexGetData fromJson(JSONObject json)
    {
        JSONArray jsonArray;

        if (json == null)
        {
            return null;
        }

        try
        {
            jsonArray = json.optJSONArray("ad_list1");
            if (jsonArray != null)
            {
                // A non-object element makes getJSONObject throw, and the catch stops ad_list1 at
                // that index; ad_list2 and the four book sections are still read.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Ad_appTable data = new Ad_appTable();
                    data.fromJson(object);
                    ad_list1.add(data);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            jsonArray = json.optJSONArray("ad_list2");
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Ad_appTable data = new Ad_appTable();
                    data.fromJson(object);
                    ad_list2.add(data);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Each of these four is assigned on every non-null parse, even when its key is absent, in
        // which case the constructor receives null.
        best_list = new Index_bookData(json.optJSONObject("best_list"));
        changxiao_list = new Index_bookData(json.optJSONObject("changxiao_list"));
        hots_list = new Index_bookData(json.optJSONObject("hots_list"));
        news_list = new Index_bookData(json.optJSONObject("news_list"));
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray jsonArray = null;
            jsonArray = new JSONArray();
            for(int i = 0; i < ad_list1.size(); i++)
            {
                jsonArray.put(ad_list1.get(i).toJson());
            }
            json.put("ad_list1", jsonArray);
            jsonArray = new JSONArray();
            for(int i = 0; i < ad_list2.size(); i++)
            {
                jsonArray.put(ad_list2.get(i).toJson());
            }
            json.put("ad_list2", jsonArray);
            if (best_list != null) json.put("best_list", best_list.toJson());
            if (changxiao_list != null) json.put("changxiao_list", changxiao_list.toJson());
            if (hots_list != null) json.put("hots_list", hots_list.toJson());
            if (news_list != null) json.put("news_list", news_list.toJson());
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
