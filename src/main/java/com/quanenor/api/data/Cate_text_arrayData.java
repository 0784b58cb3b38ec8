/*
 * Holds three string values, field, text and val, and reads them from and writes them to a flat
 * JSON object through fromJson and toJson.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Cate_text_arrayData
{
    public String field;
    public String text;
    public String val;

    public Cate_text_arrayData(){}
    
    public Cate_text_arrayData(JSONObject json)
    {
        fromJson(json);
    }

    public Cate_text_arrayData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString returns an empty string for a missing key, never null, so after any non-null
        // input each field is set, possibly to an empty string, and toJson writes it back.
        if (json.optString("field") != null) field = json.optString("field");
        if (json.optString("text") != null) text = json.optString("text");
        if (json.optString("val") != null) val = json.optString("val");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (field != null) json.put("field", field);
            if (text != null) json.put("text", text);
            if (val != null) json.put("val", val);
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
