/*
 * Maps one user record between JSON and seventeen string fields. fromJson reads every key with
 * optString, so afterwards no field is null and a missing key gives an empty string. toJson writes
 * each non-null field back under the same key, token and password included, so toString's text
 * carries both. Response classes build one of these from a reply's data object, passing an empty
 * object when data is absent, which leaves every field as "".
 */
package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user. password is the md5 the server stores; token is the session the server issued.
 */
public class UserTable implements Serializable
{
    public String id;
    /**
     * token is read like every other field; a reply without it leaves "" here, not null, so a test
     * for a missing session must check for empty.
     */
    public String token;
    public String username;
    /**
     * password is kept exactly as sent; nothing here hashes or compares it.
     */
    public String password;
    public String tele;
    public String email;
    public String img;
    public String sex;
    public String birthday;
    public String province;
    public String city;
    public String area;
    public String address;
    public String abst;
    public String score;
    public String msg_sys;
    public String lang;

    public UserTable(){}

    public UserTable(JSONObject json)
    {
        fromJson(json);
    }

    public UserTable fromJson(JSONObject json)
    {
        // Null input returns null before any field is set; through the JSON constructor every
        // field then stays null and toJson gives {}.
        if (json == null)
        {
            return null;
        }
        id = json.optString("id");
        token = json.optString("token");
        username = json.optString("username");
        password = json.optString("password");
        tele = json.optString("tele");
        email = json.optString("email");
        img = json.optString("img");
        sex = json.optString("sex");
        birthday = json.optString("birthday");
        province = json.optString("province");
        city = json.optString("city");
        area = json.optString("area");
        address = json.optString("address");
        abst = json.optString("abst");
        // score is text; a JSON number 150 reads as "150" and must be parsed before arithmetic.
        score = json.optString("score");
        msg_sys = json.optString("msg_sys");
        lang = json.optString("lang");

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            // Each key is skipped only while its field is null, which after fromJson never holds,
            // so a parsed user writes all seventeen keys.
            if (id != null) json.put("id", id);
            if (token != null) json.put("token", token);
            if (username != null) json.put("username", username);
            if (password != null) json.put("password", password);
            if (tele != null) json.put("tele", tele);
            if (email != null) json.put("email", email);
            if (img != null) json.put("img", img);
            if (sex != null) json.put("sex", sex);
            if (birthday != null) json.put("birthday", birthday);
            if (province != null) json.put("province", province);
            if (city != null) json.put("city", city);
            if (area != null) json.put("area", area);
            if (address != null) json.put("address", address);
            if (abst != null) json.put("abst", abst);
            if (score != null) json.put("score", score);
            if (msg_sys != null) json.put("msg_sys", msg_sys);
            if (lang != null) json.put("lang", lang);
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
