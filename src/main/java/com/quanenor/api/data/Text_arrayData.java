/*
 * Carries the img, name and type strings for one element of the text_array list in
 * BookCate_listData, converting between those fields and a flat JSON object.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Text_arrayData
{
    public String img;
    public String name;
    public String type;

    public Text_arrayData(){}
    
    public Text_arrayData(JSONObject json)
    {
        fromJson(json);
    }

    public Text_arrayData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString turns a missing key into an empty string, so all three assignments run once
        // the input is non-null.
        if (json.optString("img") != null) img = json.optString("img");
        if (json.optString("name") != null) name = json.optString("name");
        if (json.optString("type") != null) type = json.optString("type");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // A field is still null only when fromJson never received a non-null object, and in
            // that case it is omitted.
            if (img != null) json.put("img", img);
            if (name != null) json.put("name", name);
            if (type != null) json.put("type", type);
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
