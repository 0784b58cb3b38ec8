/*
 * Reads and writes a reply made only of status and result: fromJson copies both keys as strings,
 * toJson writes them back under the same names, and toString prints that JSON.
 */
package com.quanenor.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of User/resetPassword: status "1" on success, otherwise result holds the server's message.
 */
public class UserResetPasswordResponse
{
    public String status;
    public String result;

    public UserResetPasswordResponse(){}

    public UserResetPasswordResponse(JSONObject json)
    {
        fromJson(json);
    }

    public UserResetPasswordResponse fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // optString gives an empty string for a missing key, so after a non-null fromJson neither
        // field is null and toJson writes both keys.
        status = json.optString("status");
        result = json.optString("result");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (status != null) json.put("status", status);
            if (result != null) json.put("result", result);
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
