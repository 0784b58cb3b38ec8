package com.quanenor.api.response;

import com.quanenor.api.data.BookBook_comment_diggData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of Book/book_comment_digg (error_code 0 when the like counted): status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class BookBook_comment_diggResponse
{
    public String status;
    public String result;
    public int error_code;
    public BookBook_comment_diggData data;

    public BookBook_comment_diggResponse(){}

    public BookBook_comment_diggResponse(JSONObject json)
    {
        fromJson(json);
    }

    public BookBook_comment_diggResponse fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        error_code = json.optInt("error_code");
        object = json.optJSONObject("data");
        data = new BookBook_comment_diggData(object != null ? object : new JSONObject());

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (status != null) json.put("status", status);
            if (result != null) json.put("result", result);
            json.put("error_code", error_code);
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
