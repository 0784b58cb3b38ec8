/*
 * Parses a page of wallet log rows, each a CoinTable, together with the balance string and the
 * paging block, and writes them back with toJson.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.CoinTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the wallet log with the current balance.
 */
public class UserRecharge_listData
{
    public ArrayList<CoinTable> list = new ArrayList<CoinTable>();
    public String user_score;
    public PageInfoData pageInfo;

    public UserRecharge_listData(){}

    public UserRecharge_listData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null and leaves the fields; otherwise rows are appended to list and
     * non-object entries are skipped.
     */
    public UserRecharge_listData fromJson(JSONObject json)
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
            if (object != null) list.add(new CoinTable(object));
        }
        // A missing balance reads as an empty string, not as zero; callers that parse it as a
        // number must allow for that.
        user_score = json.optString("user_score");
        object = json.optJSONObject("pageInfo");
        // pageInfo falls back to an empty object, so it is non-null after every successful parse.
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
            for (CoinTable item : list) array.put(item.toJson());
            json.put("list", array);
            if (user_score != null) json.put("user_score", user_score);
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
