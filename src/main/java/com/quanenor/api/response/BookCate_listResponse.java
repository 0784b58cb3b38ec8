package com.quanenor.api.response;

import com.quanenor.api.data.BookCate_listData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of Book/cate_list: status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class BookCate_listResponse
{
    public String status;
    public String result;
    public BookCate_listData data;

    public BookCate_listResponse(){}

    public BookCate_listResponse(JSONObject json)
    {
        fromJson(json);
    }

    public BookCate_listResponse fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        object = json.optJSONObject("data");
        data = new BookCate_listData(object != null ? object : new JSONObject());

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
