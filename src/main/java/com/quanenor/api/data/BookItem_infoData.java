/*
 * Reads the chapter reply into two Book_itemTable objects and a comment count, and writes them
 * back with toJson under the keys info, bookItem and comment_count.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_itemTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chapter (info, and the same chapter as bookItem) with its comment count.
 */
public class BookItem_infoData
{
    public Book_itemTable info;
    public Book_itemTable bookItem;
    public String comment_count;

    public BookItem_infoData(){}

    public BookItem_infoData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null with the fields unchanged.
     */
    public BookItem_infoData fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        object = json.optJSONObject("info");
        // Both chapter objects fall back to an empty JSON object, so after a parse info and
        // bookItem are always set and toJson always writes both keys.
        info = new Book_itemTable(object != null ? object : new JSONObject());
        object = json.optJSONObject("bookItem");
        bookItem = new Book_itemTable(object != null ? object : new JSONObject());
        // A missing count becomes an empty string, not null.
        comment_count = json.optString("comment_count");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (info != null) json.put("info", info.toJson());
            if (bookItem != null) json.put("bookItem", bookItem.toJson());
            if (comment_count != null) json.put("comment_count", comment_count);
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
