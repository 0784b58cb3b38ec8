/*
 * Carries three string values, img, pays and title, mapped one-to-one between public fields and a
 * flat JSON object.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Pays_listData
{
    public String img;
    public String pays;
    public String title;

    public Pays_listData(){}
    
    public Pays_listData(JSONObject json)
    {
        fromJson(json);
    }

    public Pays_listData fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // A missing key yields an empty string from optString, so each field is non-null after any
        // non-null input.
        if (json.optString("img") != null) img = json.optString("img");
        if (json.optString("pays") != null) pays = json.optString("pays");
        if (json.optString("title") != null) title = json.optString("title");
        
        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Null fields are left out, so a default-constructed object serializes as an empty
            // object.
            if (img != null) json.put("img", img);
            if (pays != null) json.put("pays", pays);
            if (title != null) json.put("title", title);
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
