/*
 * Holds one reply to the salary-list call. fromJson copies status and result as strings and builds
 * a User_salaryListsData from the data object. toJson reverses this, writing data as a nested
 * object rather than a string. A reply parsed from a non-null object keeps all three keys when
 * written back.
 */
package com.quanenor.api.response;

import com.quanenor.api.data.User_salaryListsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of User_salary/lists: status "1" on success, otherwise result holds the server's message.
 * data is built for every reply, so callers never meet a null data or list.
 */
public class User_salaryListsResponse
{
    public String status;
    public String result;
    public User_salaryListsData data;

    public User_salaryListsResponse(){}

    public User_salaryListsResponse(JSONObject json)
    {
        fromJson(json);
    }

    public User_salaryListsResponse fromJson(JSONObject json)
    {
        JSONObject object;

        // Null input returns null and changes nothing, so an instance reused for a second parse
        // keeps the values of the first.
        if (json == null)
        {
            return null;
        }
        status = json.optString("status");
        result = json.optString("result");
        // A missing or non-object data comes back from optJSONObject as null, so an empty
        // JSONObject is passed instead.
        object = json.optJSONObject("data");
        data = new User_salaryListsData(object != null ? object : new JSONObject());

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
            // When a put throws, the trace is printed and the keys written before it are still
            // returned.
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
