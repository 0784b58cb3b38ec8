/*
 * Maps a page of User_salaryTable rows and its PageInfoData between JSON and objects, with the
 * list and pageInfo keys that the other paged list classes also use.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.User_salaryTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of reward tasks.
 */
public class User_salaryListsData
{
    public ArrayList<User_salaryTable> list = new ArrayList<User_salaryTable>();
    public PageInfoData pageInfo;

    public User_salaryListsData(){}

    public User_salaryListsData(JSONObject json)
    {
        fromJson(json);
    }

    /**
     * Null input returns null. Rows are added after any already in list, so reusing an object for
     * a second page keeps the first page's rows; entries that are not objects are dropped.
     */
    public User_salaryListsData fromJson(JSONObject json)
    {
        JSONObject object;
        JSONArray array;

        if (json == null)
        {
            return null;
        }
        array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            object = array.optJSONObject(i);
            if (object != null) list.add(new User_salaryTable(object));
        }
        object = json.optJSONObject("pageInfo");
        // A missing pageInfo is parsed from an empty object, giving page and totalPage as empty
        // strings.
        pageInfo = new PageInfoData(object != null ? object : new JSONObject());

        return this;
    }

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();

        try
        {
            JSONArray array;
            array = new JSONArray();
            for (User_salaryTable item : list) array.put(item.toJson());
            json.put("list", array);
            if (pageInfo != null) json.put("pageInfo", pageInfo.toJson());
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
