/*
 * Maps a JSON payload holding two lists of Book_cateTable entries, a list of Text_arrayData
 * entries and a nested where_array object onto public fields, and turns those fields back into
 * JSON. The constructor passes its argument to fromJson. fromJson parses each list in its own try
 * block, so a bad element in one list stops only that list. toJson rebuilds every list as an array
 * and adds where_array only when it is set, and toString prints that JSON.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCate_listData
{
    /**
     * Starts empty and fromJson only appends to it, so calling fromJson twice on one instance
     * lists each entry twice; the other two lists behave the same way.
     */
    public ArrayList<Book_cateTable> nan_list = new ArrayList<Book_cateTable>();
    public ArrayList<Book_cateTable> nv_list = new ArrayList<Book_cateTable>();
    public ArrayList<Text_arrayData> text_array = new ArrayList<Text_arrayData>();
    public Where_arrayData where_array;

    /**
     * The return value of fromJson is ignored, so a null argument leaves all three lists empty and
     * where_array null.
     */
    public BookCate_listData(JSONObject json)
    {
        fromJson(json);
    }

    public BookCate_listData fromJson(JSONObject json)
    {
        JSONArray jsonArray;

        if (json == null)
        {
            return null;
        }

        try
        {
            jsonArray = json.optJSONArray("nan_list");
            if (jsonArray != null)
            {
                // If getJSONObject throws because element i is not an object, the catch below ends
                // this list with the elements before i already added; nv_list and text_array are
                // still parsed.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Book_cateTable data = new Book_cateTable();
                    data.fromJson(object);
                    nan_list.add(data);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            jsonArray = json.optJSONArray("nv_list");
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Book_cateTable data = new Book_cateTable();
                    data.fromJson(object);
                    nv_list.add(data);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            jsonArray = json.optJSONArray("text_array");
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Text_arrayData data = new Text_arrayData();
                    data.fromJson(object);
                    text_array.add(data);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Runs whether or not where_array is present: optJSONObject gives null for a missing key,
        // and that null is passed to the Where_arrayData constructor.
        where_array = new Where_arrayData(json.optJSONObject("where_array"));
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Each list is written even when it is empty, e.g. an empty nv_list becomes "nv_list":
            // [].
            JSONArray jsonArray = null;
            jsonArray = new JSONArray();
            for(int i = 0; i < nan_list.size(); i++)
            {
                jsonArray.put(nan_list.get(i).toJson());
            }
            json.put("nan_list", jsonArray);
            jsonArray = new JSONArray();
            for(int i = 0; i < nv_list.size(); i++)
            {
                jsonArray.put(nv_list.get(i).toJson());
            }
            json.put("nv_list", jsonArray);
            jsonArray = new JSONArray();
            for(int i = 0; i < text_array.size(); i++)
            {
                jsonArray.put(text_array.get(i).toJson());
            }
            json.put("text_array", jsonArray);
            if (where_array != null) json.put("where_array", where_array.toJson());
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
