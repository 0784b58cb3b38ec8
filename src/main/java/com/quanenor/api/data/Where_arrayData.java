/*
 * Converts the filter block of the category listing between JSON and four lists of
 * Cate_text_arrayData, one each for the keys words, is_end, is_free and order. fromJson and toJson
 * handle the four keys in the same order and the same way, so adding a filter means adding a
 * field, a read loop and a write block.
 */
package com.quanenor.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filters of the category listing, one list of field/text/val choices per filter.
 */
public class Where_arrayData
{
    public ArrayList<Cate_text_arrayData> words = new ArrayList<Cate_text_arrayData>();
    public ArrayList<Cate_text_arrayData> is_end = new ArrayList<Cate_text_arrayData>();
    public ArrayList<Cate_text_arrayData> is_free = new ArrayList<Cate_text_arrayData>();
    public ArrayList<Cate_text_arrayData> order = new ArrayList<Cate_text_arrayData>();

    public Where_arrayData(){}

    public Where_arrayData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null and leaves the lists untouched. A missing or non-array key leaves
     * its list empty, because optJSONArray gives null and the loop guard stops at once; entries
     * that are not objects are skipped.
     */
    public Where_arrayData fromJson(JSONObject json)
    {
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        // Each read appends, so parsing a second block into the same object adds its choices after
        // the first.
        array = json.optJSONArray("words");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) words.add(new Cate_text_arrayData(object));
        }
        array = json.optJSONArray("is_end");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) is_end.add(new Cate_text_arrayData(object));
        }
        array = json.optJSONArray("is_free");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) is_free.add(new Cate_text_arrayData(object));
        }
        array = json.optJSONArray("order");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) order.add(new Cate_text_arrayData(object));
        }

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Every key is written, as [] when its list is empty, so toJson output always has all
            // four filter keys.
            JSONArray array;
            array = new JSONArray();
            for (Cate_text_arrayData item : words) array.put(item.toJson());
            json.put("words", array);
            array = new JSONArray();
            for (Cate_text_arrayData item : is_end) array.put(item.toJson());
            json.put("is_end", array);
            array = new JSONArray();
            for (Cate_text_arrayData item : is_free) array.put(item.toJson());
            json.put("is_free", array);
            array = new JSONArray();
            for (Cate_text_arrayData item : order) array.put(item.toJson());
            json.put("order", array);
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
