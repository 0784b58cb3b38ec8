/*
 * Converts a paged book list reply between JSON and objects: list holds BookTable rows, pageInfo
 * the paging block and count the total as a string.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of books with its page info and the total count; the data of Book/lists, rank_list,
 * more_list, read_list and favs_lists.
 */
public class BookListsData
{
    public ArrayList<BookTable> list = new ArrayList<BookTable>();
    public PageInfoData pageInfo;
    public String count;

    public BookListsData(){}

    public BookListsData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Appends rows without clearing, skips entries that are not objects, and returns null on null
     * input without touching the fields.
     */
    public BookListsData fromJson(JSONObject json)
    {
        JSONObject object;
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            object = array.optJSONObject(i);
            if (object != null) list.add(new BookTable(object));
        }
        object = json.optJSONObject("pageInfo");
        // An absent pageInfo becomes a PageInfoData built from an empty object, whose page and
        // totalPage are then empty strings.
        pageInfo = new PageInfoData(object != null ? object : new JSONObject());
        // A missing count reads as an empty string.
        count = json.optString("count");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (BookTable item : list) array.put(item.toJson());
            // The list key is written even when empty, so a parsed empty reply serializes as
            // {"list":[],"pageInfo":{"page":"","totalPage":""},"count":""}.
            json.put("list", array);
            if (pageInfo != null) json.put("pageInfo", pageInfo.toJson());
            if (count != null) json.put("count", count);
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
