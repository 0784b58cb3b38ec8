/*
 * Maps one book record between JSON and public string fields. fromJson reads each of the
 * twenty-one keys with optString, so afterwards no field is null, JSON numbers arrive as their
 * text and a missing key yields an empty string. toJson writes each non-null field back under the
 * same key, which makes a parsed book round-trip unchanged. Because every value is text, numeric
 * fields need parsing before arithmetic or numeric ordering.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A book as the server sends it. isFromSD and isChecked are client state (a local file, the
 * shelf's edit mode) and stay out of the JSON.
 */
public class BookTable implements Serializable
{
    public String id;
    public String title;
    public String img;
    public String author;
    public String abst;
    public String tags;
    /**
     * hits and words are text, so with compareTo "9" ranks above "10"; parse them before sorting
     * or summing.
     */
    public String hits;
    public String words;
    public String is_end;
    public String sex;
    public String is_favs;
    public String view_book_item_id;
    public String item_start;
    public String last_item_id;
    public String last_title;
    public String book_chapter;
    public String update_time;
    public String tips;
    public String type;
    public String per;
    public String last_time;
    /**
     * These flags are not transient, so Java serialization of a BookTable keeps isFromSD and
     * isChecked even though JSON conversion does not.
     */
    public boolean isFromSD;
    public boolean isChecked;

    public BookTable(){}

    public BookTable(JSONObject json)
    {
        fromJson(json);
    }

    public BookTable fromJson(JSONObject json)
    {
        // Null input returns null before any field changes; through the JSON constructor the
        // instance is left with every field null and both flags false.
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        title = json.optString("title");
        img = json.optString("img");
        author = json.optString("author");
        abst = json.optString("abst");
        tags = json.optString("tags");
        hits = json.optString("hits");
        // A JSON number such as "words": 52000 is read as the string "52000"; a missing key gives
        // "" rather than null.
        words = json.optString("words");
        is_end = json.optString("is_end");
        sex = json.optString("sex");
        is_favs = json.optString("is_favs");
        view_book_item_id = json.optString("view_book_item_id");
        item_start = json.optString("item_start");
        last_item_id = json.optString("last_item_id");
        last_title = json.optString("last_title");
        book_chapter = json.optString("book_chapter");
        update_time = json.optString("update_time");
        tips = json.optString("tips");
        type = json.optString("type");
        per = json.optString("per");
        // last_time is stored exactly as sent; no date format is parsed or checked here.
        last_time = json.optString("last_time");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Each key is skipped only while its field is null, which never holds after fromJson,
            // so a parsed book writes all twenty-one keys, empty strings included.
            if (id != null) json.put("id", id);
            if (title != null) json.put("title", title);
            if (img != null) json.put("img", img);
            if (author != null) json.put("author", author);
            if (abst != null) json.put("abst", abst);
            if (tags != null) json.put("tags", tags);
            if (hits != null) json.put("hits", hits);
            if (words != null) json.put("words", words);
            if (is_end != null) json.put("is_end", is_end);
            if (sex != null) json.put("sex", sex);
            if (is_favs != null) json.put("is_favs", is_favs);
            if (view_book_item_id != null) json.put("view_book_item_id", view_book_item_id);
            if (item_start != null) json.put("item_start", item_start);
            if (last_item_id != null) json.put("last_item_id", last_item_id);
            if (last_title != null) json.put("last_title", last_title);
            if (book_chapter != null) json.put("book_chapter", book_chapter);
            if (update_time != null) json.put("update_time", update_time);
            if (tips != null) json.put("tips", tips);
            if (type != null) json.put("type", type);
            if (per != null) json.put("per", per);
            if (last_time != null) json.put("last_time", last_time);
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
