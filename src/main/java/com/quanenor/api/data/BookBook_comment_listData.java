/*
 * Parses a page of comment rows and its paging block from JSON and writes them back;
 * Book_commentTable builds and serializes each row, and PageInfoData handles the paging block.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_commentTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of comments.
 */
public class BookBook_comment_listData
{
    public ArrayList<Book_commentTable> list = new ArrayList<Book_commentTable>();
    public PageInfoData pageInfo;

    public BookBook_comment_listData(){}

    public BookBook_comment_listData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Appends to list rather than replacing it, so a second call on the same object keeps the rows
     * already held. Entries that are not objects are skipped: [{...}, 3] yields one row.
     */
    public BookBook_comment_listData fromJson(JSONObject json)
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
            if (object != null) list.add(new Book_commentTable(object));
        }
        object = json.optJSONObject("pageInfo");
        // A missing pageInfo still yields a PageInfoData, so pageInfo is non-null after a
        // successful parse.
        pageInfo = new PageInfoData(object != null ? object : new JSONObject());

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (Book_commentTable item : list) array.put(item.toJson());
            json.put("list", array);
            if (pageInfo != null) json.put("pageInfo", pageInfo.toJson());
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
