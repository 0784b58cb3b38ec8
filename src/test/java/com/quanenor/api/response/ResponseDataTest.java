/*
 * Builds each listed response class by reflection, from an empty reply and from a failed reply,
 * and checks that its public data field is filled, along with every list or com.quanenor.api
 * object reachable from it. A second test checks that a Book/item_list response reads back with
 * Gson from its toString().
 */
package com.quanenor.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ResponseDataTest
{
    /**
     * Every class here needs a public constructor taking a JSONObject and a public field named
     * data, or the reflective calls below throw.
     */
    private static final Class<?>[] RESPONSES = {IndexGetResponse.class, PublicSettingsResponse.class,
            BookCate_listResponse.class, BookRank_listResponse.class, BookMore_listResponse.class, BookListsResponse.class,
            BookDetailResponse.class, BookItem_listResponse.class, BookItem_infoResponse.class, BookFavs_listsResponse.class,
            BookRead_listResponse.class, BookBook_comment_listResponse.class, BookBook_comment_diggResponse.class,
            UserGetResponse.class, UserLoginResponse.class, UserRegisterResponse.class, UserUpdateResponse.class,
            User_bindCallbackResponse.class, UserCoin_itemResponse.class, UserRecharge_listResponse.class,
            CoinPayResponse.class, User_signListsResponse.class, User_salaryListsResponse.class, MessageListsResponse.class};

    @Test
    public void dataWithItsListsAndObjectsIsBuiltForEmptyAndFailedReplies() throws Exception
    {
        // Neither reply carries data: the first has no keys at all, the second only status 0 and a
        // result, so each class must build its data itself.
        for (String reply : new String[] {"{}", "{\"status\":0,\"result\":\"x\"}"})
        {
            for (Class<?> type : RESPONSES)
            {
                Object response = type.getConstructor(JSONObject.class).newInstance(new JSONObject(reply));
                assertBuilt(type.getSimpleName() + " " + reply, type.getField("data").get(response));
            }
        }
    }

    /** The directory screens read Book/item_list replies back from a cache through Gson. */
    @Test
    public void itemListReadsBackThroughGson() throws Exception
    {
        BookItem_listResponse response = new BookItem_listResponse(new JSONObject(
                "{\"status\":1,\"data\":{\"list\":[{\"id\":\"101\",\"chapter\":\"1\"}],\"item_start\":\"21\"}}"));
        // The status string "1", the element id "101" and item_start "21" must all survive the
        // nested data and list objects.
        BookItem_listResponse cached = new Gson().fromJson(response.toString(), BookItem_listResponse.class);
        assertEquals("1", cached.status);
        assertEquals("101", cached.data.list.get(0).id);
        assertEquals("21", cached.data.item_start);
    }

    private static void assertBuilt(String path, Object value) throws IllegalAccessException
    {
        assertNotNull(path, value);
        if (value instanceof List)
        {
            // List elements are not checked, so an empty list passes.
            return;
        }
        for (Field field : value.getClass().getFields())
        {
            // Only lists and types from com.quanenor.api packages are followed, so strings and
            // other fields may still be null.
            if (List.class.isAssignableFrom(field.getType()) || field.getType().getName().startsWith("com.quanenor.api"))
            {
                assertBuilt(path + "." + field.getName(), field.get(value));
            }
        }
    }
}
