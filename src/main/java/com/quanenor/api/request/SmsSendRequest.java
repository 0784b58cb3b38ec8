/*
 * Holds the phone number for a verification-code request and converts it to and from a JSON object
 * keyed "tele".
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a verification code to the phone number tele.
 */
public class SmsSendRequest
{
    public String tele;

    public SmsSendRequest(){}

    public SmsSendRequest(JSONObject json)
    {
        fromJson(json);
    }

    public SmsSendRequest fromJson(JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        // A numeric JSON value is converted to its text form, and a missing key gives "" instead
        // of null.
        tele = json.optString("tele");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            if (tele != null) json.put("tele", tele);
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
