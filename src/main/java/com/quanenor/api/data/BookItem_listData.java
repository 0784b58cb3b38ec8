/*
 * Parses the chapter list reply: the chapter rows go through Book_itemTable and the four scalar
 * values stay strings, so any arithmetic on price or balance must parse them first. toJson writes
 * the same keys back.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All chapters of a book; item_start is the first paid chapter number, item_coin the price of one
 * and user_score the user's balance.
 */
public class BookItem_listData
{
    public ArrayList<Book_itemTable> list = new ArrayList<Book_itemTable>();
    public String item_start;
    public String last_chapter;
    public String item_coin;
    public String user_score;

    public BookItem_listData(){}

    public BookItem_listData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null and changes nothing. Rows are appended to list, so parsing twice
     * into one object doubles them; entries that are not objects are dropped.
     */
    public BookItem_listData fromJson(JSONObject json)
    {
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) list.add(new Book_itemTable(object));
        }
        // Each of these four fields becomes an empty string when its key is missing, and toJson
        // then writes it as "" because it skips only null.
        item_start = json.optString("item_start");
        last_chapter = json.optString("last_chapter");
        item_coin = json.optString("item_coin");
        user_score = json.optString("user_score");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (Book_itemTable item : list) array.put(item.toJson());
            // list is always written, as [] when empty.
            json.put("list", array);
            if (item_start != null) json.put("item_start", item_start);
            if (last_chapter != null) json.put("last_chapter", last_chapter);
            if (item_coin != null) json.put("item_coin", item_coin);
            if (user_score != null) json.put("user_score", user_score);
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
