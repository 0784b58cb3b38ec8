package com.quanenor.api.response;

import com.quanenor.api.data.UserCoin_itemData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of User/coin_item: status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class UserCoin_itemResponse
{
    public String status;
    public String result;
    public UserCoin_itemData data;

    public UserCoin_itemResponse(){}

    public UserCoin_itemResponse(JSONObject json)
    {
        fromJson(json);
    }

    public UserCoin_itemResponse fromJson(JSONObject json)
    {
        JSONObject object;

        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        object = json.optJSONObject("data");
        data = new UserCoin_itemData(object != null ? object : new JSONObject());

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
