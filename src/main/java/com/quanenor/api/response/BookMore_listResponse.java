package com.quanenor.api.response;

import com.quanenor.api.data.BookListsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of Book/more_list: status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class BookMore_listResponse
{
    public String status;
    public String result;
    public BookListsData data;

    public BookMore_listResponse(){}

    public BookMore_listResponse(JSONObject json)
    {
        fromJson(json);
    }

    public BookMore_listResponse fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        object = json.optJSONObject("data");
        data = new BookListsData(object != null ? object : new JSONObject());

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (status != null) json.put("status", status);
            if (result != null) json.put("result", result);
            if (data != null) json.put("data", data.toJson());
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
