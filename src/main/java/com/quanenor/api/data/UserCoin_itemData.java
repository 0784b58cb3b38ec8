/*
 * Converts the coin product reply: coin_item_list is filled with Coin_itemTable rows and point
 * keeps the tip text; toJson writes both back under the same keys.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Coin_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coin products and the tip shown under them.
 */
public class UserCoin_itemData
{
    public ArrayList<Coin_itemTable> coin_item_list = new ArrayList<Coin_itemTable>();
    public String point;

    public UserCoin_itemData(){}

    public UserCoin_itemData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Returns null on null input. Rows are appended without clearing coin_item_list, and array
     * entries that are not JSON objects are skipped, so [{...}, null] yields one product.
     */
    public UserCoin_itemData fromJson(JSONObject json)
    {
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        array = json.optJSONArray("coin_item_list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject object = array.optJSONObject(i);
            if (object != null) coin_item_list.add(new Coin_itemTable(object));
        }
        // A missing point becomes an empty string.
        point = json.optString("point");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (Coin_itemTable item : coin_item_list) array.put(item.toJson());
            // coin_item_list is always written, as [] when there are no products.
            json.put("coin_item_list", array);
            if (point != null) json.put("point", point);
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
