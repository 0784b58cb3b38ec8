/*
 * Maps the book detail reply to and from JSON: one BookTable for the book, a comment count string,
 * and three lists filled from comment_list, book_item and like_list. fromJson reads each key in
 * turn and toJson writes them back under the same names, so after any parse toJson emits all five
 * keys.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_commentTable;
import com.quanenor.api.table.Book_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book with its first comments, its short chapter list and books like it.
 */
public class BookDetailData
{
    public BookTable info;
    public ArrayList<Book_commentTable> comment_list = new ArrayList<Book_commentTable>();
    public String comment_count;
    public ArrayList<Book_itemTable> book_item = new ArrayList<Book_itemTable>();
    public ArrayList<BookTable> like_list = new ArrayList<BookTable>();

    public BookDetailData(){}

    public BookDetailData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Returns null on null input; the constructor ignores that result, so new BookDetailData(null)
     * has a null info and empty lists. Otherwise the lists are appended to, not cleared.
     */
    public BookDetailData fromJson(JSONObject json)
    {
        JSONObject object;
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        object = json.optJSONObject("info");
        // When info is absent, the book is built from an empty object, so info is never null after
        // a parse and toJson always writes an info key.
        info = new BookTable(object != null ? object : new JSONObject());
        array = json.optJSONArray("comment_list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            object = array.optJSONObject(i);
            if (object != null) comment_list.add(new Book_commentTable(object));
        }
        // optString gives an empty string when comment_count is missing, so toJson then writes ""
        // rather than omitting the key.
        comment_count = json.optString("comment_count");
        array = json.optJSONArray("book_item");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            object = array.optJSONObject(i);
            if (object != null) book_item.add(new Book_itemTable(object));
        }
        array = json.optJSONArray("like_list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            object = array.optJSONObject(i);
            if (object != null) like_list.add(new BookTable(object));
        }

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            if (info != null) json.put("info", info.toJson());
            // Each list is written even when empty, as [].
            array = new JSONArray();
            for (Book_commentTable item : comment_list) array.put(item.toJson());
            json.put("comment_list", array);
            if (comment_count != null) json.put("comment_count", comment_count);
            array = new JSONArray();
            for (Book_itemTable item : book_item) array.put(item.toJson());
            json.put("book_item", array);
            array = new JSONArray();
            for (BookTable item : like_list) array.put(item.toJson());
            json.put("like_list", array);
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
