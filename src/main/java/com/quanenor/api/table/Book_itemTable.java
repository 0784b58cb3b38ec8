/*
 * Maps one chapter record between JSON and sixteen string fields. fromJson reads every field with
 * optString, so after a parse none is null and each missing key reads as an empty string. toJson
 * writes each non-null field back under the same key. commentNums and isAutoPay are read and
 * written like the other fields, so a value set on an instance survives a toJson and fromJson
 * round trip.
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chapter. info is its text; is_free "1" means this user must pay for it now, is_pay "1" that
 * it is bought or the balance covers item_coin. commentNums and isAutoPay are filled in by the client.
 */
public class Book_itemTable implements Serializable
{
    public String id;
    public String book_id;
    public String title;
    public String chapter;
    public String max_chapter;
    public String info;
    /**
     * A missing up_id or next_id reads as "", not null, so a test for an absent id must check for
     * an empty string.
     */
    public String up_id;
    public String next_id;
    public String is_free;
    public String is_pay;
    /**
     * is_auto_pay and isAutoPay are separate keys and fields; setting one leaves the other
     * unchanged in both directions of conversion.
     */
    public String is_auto_pay;
    public String is_favs;
    /**
     * item_coin and user_coin are text; as strings "90" is greater than "100", so parse both
     * before comparing amounts.
     */
    public String item_coin;
    public String user_coin;
    public String commentNums;
    public String isAutoPay;

    public Book_itemTable(){}

    public Book_itemTable(JSONObject json)
    {
        fromJson(json);
    }

    public Book_itemTable fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        book_id = json.optString("book_id");
        title = json.optString("title");
        chapter = json.optString("chapter");
        max_chapter = json.optString("max_chapter");
        // info is copied as is into toJson output, so toString of a chapter includes its whole
        // text.
        info = json.optString("info");
        up_id = json.optString("up_id");
        next_id = json.optString("next_id");
        is_free = json.optString("is_free");
        is_pay = json.optString("is_pay");
        is_auto_pay = json.optString("is_auto_pay");
        is_favs = json.optString("is_favs");
        item_coin = json.optString("item_coin");
        user_coin = json.optString("user_coin");
        commentNums = json.optString("commentNums");
        isAutoPay = json.optString("isAutoPay");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Keys are written in declaration order, skipping null fields only, which after
            // fromJson means all sixteen keys appear.
            if (id != null) json.put("id", id);
            if (book_id != null) json.put("book_id", book_id);
            if (title != null) json.put("title", title);
            if (chapter != null) json.put("chapter", chapter);
            if (max_chapter != null) json.put("max_chapter", max_chapter);
            if (info != null) json.put("info", info);
            if (up_id != null) json.put("up_id", up_id);
            if (next_id != null) json.put("next_id", next_id);
            if (is_free != null) json.put("is_free", is_free);
            if (is_pay != null) json.put("is_pay", is_pay);
            if (is_auto_pay != null) json.put("is_auto_pay", is_auto_pay);
            if (is_favs != null) json.put("is_favs", is_favs);
            if (item_coin != null) json.put("item_coin", item_coin);
            if (user_coin != null) json.put("user_coin", user_coin);
            if (commentNums != null) json.put("commentNums", commentNums);
            if (isAutoPay != null) json.put("isAutoPay", isAutoPay);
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
