/*
 * Runs ApiClient requests end to end against a BookServer that is started before each test and
 * stopped after it, with the server's URL given through the api.url system property. Each helper
 * builds a request and hands it to call, which sends it, idles the main looper until the shared
 * log grows, and returns the reply for wrapping in a response type. login keeps the token from its
 * reply, and getToken hands that token to every later request, so account calls see only the user
 * last logged in. The log records afterAjaxPost and success callbacks in the order they ran, and
 * several tests compare that order directly.
 */
package com.quanenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.*;
import com.quanenor.api.response.*;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BookServer;

/** ApiClient against the replacement book server (stubs/server), on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientServerTest
{
    /** md5 of the seeded passwords: 13800000001 "123456" (100 coins), 13800000002 "654321" (no coins). */
    private static final String PWD1 = "e10adc3949ba59abbe56e057f20f883e", PWD2 = "c33367701511b4f6020ec61ded352059";

    /**
     * Entries read "after <status>" from afterAjaxPost and "callback <status>" from call's
     * listener; both clients in a test write here.
     */
    private final List<String> log = new ArrayList<String>();
    private BookServer server;
    private ApiClient client;
    /**
     * Null until login; read by getToken, so the same value goes to both clients.
     */
    private String token;

    @Before
    public void setUp()
    {
        server = BookServer.start(0);
        // getApiUrl below answers a different address, so the tests expect requests to go to this
        // property's URL.
        System.setProperty("api.url", server.baseUrl());
        client = newClient();
    }

    @After
    public void tearDown()
    {
        server.stop();
        // Cleared so the URL does not stay set for later tests in the same JVM.
        System.clearProperty("api.url");
    }

    @Test
    public void loginChecksThePasswordAndTheTokenItAnswersWorks()
    {
        UserLoginResponse wrong = login("13800000001", PWD2);
        assertEquals("0", wrong.status);
        assertEquals("账号或密码错误", wrong.result);
        // The right password returns the user's record, and user() then reads it back with the new
        // token.
        assertEquals(PWD1, login("13800000001", PWD1).data.password);
        assertEquals("1", user().id);
    }

    @Test
    public void paidChapterIsLockedUntilPaidAndPayingDeductsItsPrice()
    {
        login("13800000001", PWD1); // book 1: chapters 1-2 free, then 10 coins a chapter
        assertEquals("0", chapter("102").is_free);
        // Book 1 chapter 103 starts at is_free "1" with empty info; paying answers "1", and the
        // next read shows is_free "0" with text.
        Book_itemTable locked = chapter("103");
        assertEquals("1", locked.is_free);
        assertEquals("", locked.info);
        assertEquals("1", pay("103"));
        Book_itemTable bought = chapter("103");
        assertEquals("0", bought.is_free);
        assertFalse(bought.info.isEmpty());
        // A second payment still answers "1" but charges nothing: the balance goes 100 - 10 = 90,
        // a single price.
        assertEquals("1", pay("103"));
        assertEquals("90", user().score);
    }

    @Test
    public void autoBuyBuysWhenTheBalanceAllowsAndNotOtherwise()
    {
        login("13800000001", PWD1);
        autoBuy();
        // With auto buy on, reading a locked chapter buys it: is_pay "1", text present, and 100 -
        // 10 = 90 coins left.
        Book_itemTable auto = chapter("104");
        assertEquals("1", auto.is_pay);
        assertFalse(auto.info.isEmpty());
        assertEquals("90", user().score);
        login("13800000002", PWD2);
        autoBuy();
        // The second user has no coins, so auto buy leaves chapter 104 locked, a manual pay
        // answers "0", and the balance stays 0.
        Book_itemTable poor = chapter("104");
        assertEquals("1", poor.is_free);
        assertEquals("0", poor.is_pay);
        assertEquals("", poor.info);
        assertEquals("0", pay("104"));
        assertEquals("0", user().score);
    }

    @Test
    public void favsAreAddedListedAndDeleted()
    {
        login("13800000002", PWD2);
        // Adding 7 twice still answers "1", yet the shelf holds it once, newest first: [7, 5].
        for (String id : new String[] {"5", "7", "7"})
        {
            BookFavsRequest add = new BookFavsRequest();
            add.book_id = id;
            assertEquals("1", new BookFavsResponse(call(l -> client.doBookFavs(add, l))).status);
        }
        assertEquals(Arrays.asList("7", "5"), shelf());
        BookBatch_delete_favsRequest delete = new BookBatch_delete_favsRequest();
        delete.ids = "5";
        assertEquals("1", new BookBatch_delete_favsResponse(call(l -> client.doBookBatch_delete_favs(delete, l))).status);
        assertEquals(Arrays.asList("7"), shelf());
    }

    @Test
    public void aSecondLikeOfACommentIsRefused()
    {
        login("13800000002", PWD2);
        BookBook_comment_diggRequest like = new BookBook_comment_diggRequest();
        like.id = "2";
        BookBook_comment_diggResponse first = new BookBook_comment_diggResponse(call(l -> client.doBookBook_comment_digg(like, l)));
        BookBook_comment_diggResponse second = new BookBook_comment_diggResponse(call(l -> client.doBookBook_comment_digg(like, l)));
        // Likes report refusal through error_code and data.msg rather than through a status string
        // as the other replies do.
        assertEquals(0, first.error_code);
        assertTrue(first.data.status);
        assertEquals(1, second.error_code);
        assertEquals("重复点赞", second.data.msg);
    }

    @Test
    public void signingTwiceInADayIsRefusedAndTheRedeemCodeWorksOnce()
    {
        login("13800000002", PWD2);
        assertEquals("1", call(l -> client.doUser_signAdd(new User_signAddRequest(), l)).optString("status"));
        assertEquals("0", call(l -> client.doUser_signAdd(new User_signAddRequest(), l)).optString("status"));
        User_signListsResponse month = new User_signListsResponse(call(l -> client.doUser_signLists(new User_signListsRequest(), l)));
        // The month list is indexed from 0 and the day of month from 1, so on the 17th the reward
        // is at index 16; Calendar uses the local date.
        int reward = Integer.parseInt(month.data.list.get(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1).score);
        assertEquals("1", month.data.user_signs);
        BookBook_code_convertRequest code = new BookBook_code_convertRequest();
        code.code = "READ50";
        assertEquals("1", call(l -> client.doBookBook_code_convert(code, l)).optString("status"));
        assertEquals("0", call(l -> client.doBookBook_code_convert(code, l)).optString("status"));
        // The second user starts at 0 coins, so the balance is today's sign-in reward plus the
        // code's 50.
        assertEquals(String.valueOf(reward + 50), user().score);
    }

    @Test
    public void listsFilterAndPage()
    {
        BookListsRequest small = new BookListsRequest();
        // Filters combine with hits ordering; the server answers books 4 and 7 with count "2",
        // matching the two books returned.
        small.words = "30-";
        small.order = "hits";
        BookListsResponse found = new BookListsResponse(call(l -> client.doBookLists(small, l)));
        assertEquals(Arrays.asList("4", "7"), ids(found.data.list));
        assertEquals("2", found.data.count);
        BookListsRequest free = new BookListsRequest();
        free.is_free = "0";
        assertEquals(Arrays.asList("2", "7"), ids(new BookListsResponse(call(l -> client.doBookLists(free, l))).data.list));
        BookListsRequest search = new BookListsRequest();
        search.keyword = "江湖";
        assertEquals(Arrays.asList("1", "4"), ids(new BookListsResponse(call(l -> client.doBookLists(search, l))).data.list));

        BookRank_listRequest rank = new BookRank_listRequest();
        rank.type = "hits";
        rank.pageParams = new PageParamsData();
        rank.pageParams.page = "4";
        rank.pageParams.perPage = "3";
        // Page 4 at 3 a page holds 2 books and totalPage is 4, so the ranking has 3 × 3 + 2 = 11
        // books.
        BookRank_listResponse last = new BookRank_listResponse(call(l -> client.doBookRank_list(rank, l)));
        assertEquals(Arrays.asList("4", "7"), ids(last.data.list));
        assertEquals("4", last.data.pageInfo.totalPage);
        rank.pageParams.perPage = null; // a load-more sends the page alone: 10 a page
        // At 10 a page those 11 books fill 2 pages, so page 4 comes back empty with totalPage "2".
        BookRank_listResponse beyond = new BookRank_listResponse(call(l -> client.doBookRank_list(rank, l)));
        assertEquals(0, beyond.data.list.size());
        assertEquals("2", beyond.data.pageInfo.totalPage);
    }

    @Test
    public void everyStatusReachesTheListenerAfterAfterAjaxPost()
    {
        login("13800000001", PWD2);
        login("13800000001", PWD1);
        // For a refused and an accepted login alike, afterAjaxPost runs before the success
        // listener.
        assertEquals(Arrays.asList("after 0", "callback 0", "after 1", "callback 1"), log);
    }

    @Test
    public void aDeadServerGivesAfterAjaxPostNullAlone()
    {
        // With the server gone only afterAjaxPost fires, with null, so call returns null and its
        // reply is not used.
        server.stop();
        call(l -> client.doPublicSettings(new PublicSettingsRequest(), l));
        assertEquals(Arrays.asList("after null"), log);
    }

    @Test
    public void aCancelledRequestDeliversNothingAndOtherClientsKeepTheirs()
    {
        client.doPublicSettings(new PublicSettingsRequest(), json -> log.add("cancelled one delivered"));
        // Cancelling this client before the looper runs must stop both afterAjaxPost and its
        // listener.
        client.cancelRequests();
        ApiClient other = newClient();
        call(l -> other.doPublicSettings(new PublicSettingsRequest(), l));
        // Idles 300 ms more so a reply from the cancelled request would have time to be logged;
        // the log must hold only the other client's two entries.
        long end = System.currentTimeMillis() + 300;
        runUntil(() -> System.currentTimeMillis() > end);
        assertEquals(Arrays.asList("after 1", "callback 1"), log);
    }

    private ApiClient newClient()
    {
        return new ApiClient(RuntimeEnvironment.getApplication(), new ApiClient.OnApiClientListener()
        {
            @Override
            public String getApiUrl()
            {
                return "http://unused.example/api";
            }

            @Override
            public String getToken()
            {
                return token;
            }

            @Override
            public void beforeAjaxPost(JSONObject requestInfo, String url, boolean inBackground)
            {
            }

            @Override
            public void afterAjaxPost(JSONObject result, String url, boolean inBackground)
            {
                // A null result, as when the server cannot be reached, logs "after null".
                log.add("after " + (result == null ? null : result.optString("status")));
            }
        });
    }

    /** Sends one request and runs the main looper until afterAjaxPost has had its reply; answers what the listener got. */
    private JSONObject call(Consumer<ApiClient.OnSuccessListener> send)
    {
        // One-slot array so the lambda can store the reply, since a local variable it captures
        // must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        // Size taken before sending, so the wait ends on the first entry this request adds.
        int size = log.size();
        send.accept(json ->
        {
            reply[0] = json;
            log.add("callback " + json.optString("status"));
        });
        runUntil(() -> log.size() > size);
        return reply[0];
    }

    private static void runUntil(BooleanSupplier done)
    {
        // Gives up after 10 seconds, so a reply that never comes ends the wait instead of hanging;
        // each pass sleeps 5 ms, then runs whatever is queued on the main looper.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
        {
            LockSupport.parkNanos(5000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private UserLoginResponse login(String tele, String md5)
    {
        UserLoginRequest request = new UserLoginRequest();
        request.tele = tele;
        request.password = md5;
        UserLoginResponse response = new UserLoginResponse(call(l -> client.doUserLogin(request, l)));
        // Kept even from a refused login, replacing any earlier token.
        token = response.data.token;
        return response;
    }

    private com.quanenor.api.table.UserTable user()
    {
        return new UserGetResponse(call(l -> client.doUserGet(new UserGetRequest(), l))).data;
    }

    private Book_itemTable chapter(String id)
    {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = id;
        // The chapter record sits under data.info of the reply.
        return new BookItem_infoResponse(call(l -> client.doBookItem_info(request, l))).data.info;
    }

    private String pay(String id)
    {
        BookPay_itemRequest request = new BookPay_itemRequest();
        request.id = id;
        return call(l -> client.doBookPay_item(request, l)).optString("status");
    }

    private void autoBuy()
    {
        BookBook_user_addRequest request = new BookBook_user_addRequest();
        request.book_id = "1";
        // is_pay "1" switches auto buy on for book 1 and the current user.
        request.is_pay = "1";
        assertEquals("1", call(l -> client.doBookBook_user_add(request, l)).optString("status"));
    }

    private List<String> shelf()
    {
        return ids(new BookFavs_listsResponse(call(l -> client.doBookFavs_lists(new BookFavs_listsRequest(), l))).data.list);
    }

    private static List<String> ids(List<BookTable> books)
    {
        // Keeps the server's order, which the tests compare.
        return books.stream().map(book -> book.id).collect(Collectors.toList());
    }
}
