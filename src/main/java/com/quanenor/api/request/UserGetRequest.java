/*
 * Holds an optional user id and maps it to and from JSON, while getInstance gives a blank request.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current user request; id is optional.
 */
public class UserGetRequest
{
    public String id;

    public UserGetRequest(){}

    public UserGetRequest(JSONObject json)
    {
        fromJson(json);
    }

    public UserGetRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // Parsing JSON without "id" sets "", so the result serializes as {"id":""}, unlike a blank
        // instance.
        id = json.optString("id");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (id != null) json.put("id", id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }

    public static UserGetRequest getInstance()
    {
        // Returns a new object on every call, with id null, so its toJson is {}.
        return new UserGetRequest();
    }

    @Override
    public String toString()
    {
        return toJson().toString();
    }
}
