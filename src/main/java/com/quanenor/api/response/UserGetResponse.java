package com.quanenor.api.response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanenor.api.table.UserTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of User/get: status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class UserGetResponse implements Serializable
{
    public String status;
    public String result;
    public UserTable data;

    public UserGetResponse(){}

    public UserGetResponse(JSONObject json)
    {
        fromJson(json);
    }

    public UserGetResponse fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        object = json.optJSONObject("data");
        data = new UserTable(object != null ? object : new JSONObject());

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

    public boolean isSuccess()
    {
        return "1".equals(status);
    }

    /**
     * Shows the server's message, or defaultMsg when there is none.
     */
    public void doFailPrompt(Context context, String defaultMsg)
    {
        Toast.makeText(context, TextUtils.isEmpty(result) ? defaultMsg : result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String toString()
    {
        return toJson().toString();
    }
}
