/*
 * Reads one index section from JSON into a heading string and BookTable rows, and writes it back
 * with toJson under text and list.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book section of the index page: its heading and its books.
 */
public class Index_bookData
{
    public String text;
    public ArrayList<BookTable> list = new ArrayList<BookTable>();

    public Index_bookData(){}

    public Index_bookData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null. A missing text becomes an empty string; list entries that are not
     * objects are skipped, and rows are added after any already held.
     */
    public Index_bookData fromJson(JSONObject json)
    {
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        text = json.optString("text");
        array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) list.add(new BookTable(object));
        }

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            if (text != null) json.put("text", text);
            // The list array is built fresh and always written, even when it has no rows; text is
            // left out only when null.
            array = new JSONArray();
            for (BookTable item : list) array.put(item.toJson());
            json.put("list", array);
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
