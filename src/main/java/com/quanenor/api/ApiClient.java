/*
 * Sends each API request as a JSON POST from a shared two-thread pool and hands the reply back on
 * the main thread. Every do<Name> method turns its request into JSON and calls post, which builds
 * the path from the name, adds the token and the stored request params, and shows the body to the
 * OnApiClientListener before sending. When the reply arrives, afterAjaxPost runs first with the
 * reply or null, then the OnSuccessListener runs for a non-null reply. A generation counter,
 * bumped by cancelRequests, drops every reply whose request was sent before the bump.
 */
package com.quanenor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quanenor.api.request.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the book server. do<Name> POSTs the request as JSON, with the token and the extra
 * request params, to <base>/<Controller>/<action> (doBookItem_list: Book/item_list) off the main
 * thread. On the main thread every reply then goes to afterAjaxPost (null when the call failed)
 * and, when there is one, to the OnSuccessListener, whatever its status. The base is the
 * listener's getApiUrl() unless the system property api.url is set.
 */
public class ApiClient
{
    /**
     * Supplies the base URL and the token and is told about every post; this class always passes
     * inBackground as false.
     */
    public interface OnApiClientListener
    {
        String getApiUrl();

        /**
         * A null or empty token leaves the body without a "token" key.
         */
        String getToken();

        /**
         * Gets the live body before it is serialized, so changes made here are sent.
         */
        void beforeAjaxPost(JSONObject requestInfo, String url, boolean inBackground);

        /**
         * Runs on the main thread, with null when the call failed; it is not called for a reply
         * dropped by cancelRequests.
         */
        void afterAjaxPost(JSONObject result, String url, boolean inBackground);
    }

    /**
     * Called on the main thread, and only with a non-null reply from a request that was not
     * cancelled.
     */
    public interface OnSuccessListener
    {
        void callback(JSONObject result);
    }

    /**
     * One pool for all clients: at most two requests run at once and the rest wait their turn; the
     * daemon threads do not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, "ApiClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Replies are posted here, so listeners run on the main thread whichever thread called post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnApiClientListener apiListener;
    /**
     * Filled by updateRequestParams and never emptied; post reads it on the calling thread.
     */
    private final Map<String, String> requestParams = new HashMap<String, String>();
    /** Bumped by cancelRequests: replies of requests sent under an older value are dropped. */
    private volatile int generation;

    public ApiClient(Context context, OnApiClientListener apiListener)
    {
        this.apiListener = apiListener;
    }

    /**
     * Adds the entries (such as "lang") to every later request body.
     */
    public void updateRequestParams(Map<String, String> params)
    {
        // A key already present takes the new value.
        requestParams.putAll(params);
    }

    /**
     * Drops the replies of every request this client has sent so far; safe inside a callback.
     */
    public void cancelRequests()
    {
        // Replies already queued for the main thread are dropped too, since both checks in post
        // compare against the current value.
        generation++;
    }

    public void doIndexGet(IndexGetRequest request, OnSuccessListener listener)
    {
        // Posts to Index/get.
        post("IndexGet", request.toJson(), listener);
    }

    public void doPublicSettings(PublicSettingsRequest request, OnSuccessListener listener)
    {
        // Posts to Public/settings.
        post("PublicSettings", request.toJson(), listener);
    }

    public void doBookCate_list(BookCate_listRequest request, OnSuccessListener listener)
    {
        // Posts to Book/cate_list.
        post("BookCate_list", request.toJson(), listener);
    }

    public void doBookRank_list(BookRank_listRequest request, OnSuccessListener listener)
    {
        post("BookRank_list", request.toJson(), listener);
    }

    public void doBookMore_list(BookMore_listRequest request, OnSuccessListener listener)
    {
        post("BookMore_list", request.toJson(), listener);
    }

    public void doBookLists(BookListsRequest request, OnSuccessListener listener)
    {
        post("BookLists", request.toJson(), listener);
    }

    public void doBookDetail(BookDetailRequest request, OnSuccessListener listener)
    {
        post("BookDetail", request.toJson(), listener);
    }

    public void doBookItem_list(BookItem_listRequest request, OnSuccessListener listener)
    {
        post("BookItem_list", request.toJson(), listener);
    }

    public void doBookItem_info(BookItem_infoRequest request, OnSuccessListener listener)
    {
        post("BookItem_info", request.toJson(), listener);
    }

    public void doBookPay_item(BookPay_itemRequest request, OnSuccessListener listener)
    {
        post("BookPay_item", request.toJson(), listener);
    }

    public void doBookBook_user_add(BookBook_user_addRequest request, OnSuccessListener listener)
    {
        // Posts to Book/book_user_add.
        post("BookBook_user_add", request.toJson(), listener);
    }

    public void doBookFavs(BookFavsRequest request, OnSuccessListener listener)
    {
        post("BookFavs", request.toJson(), listener);
    }

    public void doBookFavs_lists(BookFavs_listsRequest request, OnSuccessListener listener)
    {
        post("BookFavs_lists", request.toJson(), listener);
    }

    public void doBookBatch_delete_favs(BookBatch_delete_favsRequest request, OnSuccessListener listener)
    {
        post("BookBatch_delete_favs", request.toJson(), listener);
    }

    public void doBookRead_list(BookRead_listRequest request, OnSuccessListener listener)
    {
        post("BookRead_list", request.toJson(), listener);
    }

    public void doBookClear_read_list(BookClear_read_listRequest request, OnSuccessListener listener)
    {
        post("BookClear_read_list", request.toJson(), listener);
    }

    public void doBookBook_comment_list(BookBook_comment_listRequest request, OnSuccessListener listener)
    {
        post("BookBook_comment_list", request.toJson(), listener);
    }

    public void doBookBook_comment_add(BookBook_comment_addRequest request, OnSuccessListener listener)
    {
        post("BookBook_comment_add", request.toJson(), listener);
    }

    public void doBookBook_comment_digg(BookBook_comment_diggRequest request, OnSuccessListener listener)
    {
        post("BookBook_comment_digg", request.toJson(), listener);
    }

    public void doBookBook_code_convert(BookBook_code_convertRequest request, OnSuccessListener listener)
    {
        post("BookBook_code_convert", request.toJson(), listener);
    }

    public void doUserGet(UserGetRequest request, OnSuccessListener listener)
    {
        // Posts to User/get.
        post("UserGet", request.toJson(), listener);
    }

    public void doUserLogin(UserLoginRequest request, OnSuccessListener listener)
    {
        post("UserLogin", request.toJson(), listener);
    }

    public void doUserRegister(UserRegisterRequest request, OnSuccessListener listener)
    {
        post("UserRegister", request.toJson(), listener);
    }

    public void doUserUpdate(UserUpdateRequest request, OnSuccessListener listener)
    {
        post("UserUpdate", request.toJson(), listener);
    }

    public void doUserAvatar(UserAvatarRequest request, OnSuccessListener listener)
    {
        post("UserAvatar", request.toJson(), listener);
    }

    public void doUserResetPassword(UserResetPasswordRequest request, OnSuccessListener listener)
    {
        post("UserResetPassword", request.toJson(), listener);
    }

    public void doUser_bindCallback(User_bindCallbackRequest request, OnSuccessListener listener)
    {
        // Posts to User_bind/callback.
        post("User_bindCallback", request.toJson(), listener);
    }

    public void doUserCoin_item(UserCoin_itemRequest request, OnSuccessListener listener)
    {
        // Posts to User/coin_item.
        post("UserCoin_item", request.toJson(), listener);
    }

    public void doUserRecharge_list(UserRecharge_listRequest request, OnSuccessListener listener)
    {
        post("UserRecharge_list", request.toJson(), listener);
    }

    public void doCoinPay(CoinPayRequest request, OnSuccessListener listener)
    {
        post("CoinPay", request.toJson(), listener);
    }

    public void doCoinHandleInAppPayNotify(CoinHandleInAppPayNotifyRequest request, OnSuccessListener listener)
    {
        // Posts to Coin/handleInAppPayNotify.
        post("CoinHandleInAppPayNotify", request.toJson(), listener);
    }

    public void doUser_signLists(User_signListsRequest request, OnSuccessListener listener)
    {
        post("User_signLists", request.toJson(), listener);
    }

    public void doUser_signAdd(User_signAddRequest request, OnSuccessListener listener)
    {
        // Posts to User_sign/add.
        post("User_signAdd", request.toJson(), listener);
    }

    public void doUser_salaryLists(User_salaryListsRequest request, OnSuccessListener listener)
    {
        post("User_salaryLists", request.toJson(), listener);
    }

    public void doUser_salary_logsAdd(User_salary_logsAddRequest request, OnSuccessListener listener)
    {
        // Posts to User_salary_logs/add.
        post("User_salary_logsAdd", request.toJson(), listener);
    }

    public void doMessageLists(MessageListsRequest request, OnSuccessListener listener)
    {
        post("MessageLists", request.toJson(), listener);
    }

    public void doFeedbackAdd(FeedbackAddRequest request, OnSuccessListener listener)
    {
        post("FeedbackAdd", request.toJson(), listener);
    }

    public void doSmsSend(SmsSendRequest request, OnSuccessListener listener)
    {
        // Posts to Sms/send.
        post("SmsSend", request.toJson(), listener);
    }

    /**
     * The body object is changed in place: the token and the request params are added to it before
     * sending.
     */
    private void post(String name, JSONObject body, final OnSuccessListener listener)
    {
        // The controller ends before the second capital: "BookItem_list" is Book/item_list.
        int split = 1;
        while (!Character.isUpperCase(name.charAt(split))) split++;
        // When the system property api.url is set and not empty, it replaces the listener's base
        // URL.
        String base = System.getProperty("api.url");
        // "CoinHandleInAppPayNotify" splits at index 4 into Coin/handleInAppPayNotify, and
        // "User_salary_logsAdd" into User_salary_logs/add, since underscores are not capitals.
        final String url = (TextUtils.isEmpty(base) ? apiListener.getApiUrl() : base) + "/" + name.substring(0, split)
                + "/" + Character.toLowerCase(name.charAt(split)) + name.substring(split + 1);
        try
        {
            String token = apiListener.getToken();
            if (!TextUtils.isEmpty(token)) body.put("token", token);
            // Params go in after the token, so an entry named "token" replaces it; both also
            // replace same-named keys the request set.
            for (Map.Entry<String, String> entry : requestParams.entrySet()) body.put(entry.getKey(), entry.getValue());
        }
        catch (JSONException e)
        {
            // A failed put is only printed; the request is still sent with what was added.
            e.printStackTrace();
        }
        apiListener.beforeAjaxPost(body, url, false);
        // Serialized on the calling thread after beforeAjaxPost, so later changes to body do not
        // reach the server.
        final String text = body.toString();
        // The generation at send time, compared on the main thread when the reply arrives.
        final int sent = generation;
        EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Blocks this pool thread until the reply, a failure or a timeout.
                final JSONObject reply = send(url, text);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A cancel while the request was in flight drops the reply before
                        // afterAjaxPost runs.
                        if (sent != generation) return;
                        apiListener.afterAjaxPost(reply, url, false);
                        // Checked again because afterAjaxPost may itself call cancelRequests,
                        // which then also stops this callback.
                        if (reply != null && sent == generation) listener.callback(reply);
                    }
                });
            }
        });
    }

    /**
     * The reply as JSON, or null on any failure, a non-2xx status or a body that is not a JSON object.
     */
    private static JSONObject send(String url, String body)
    {
        // Declared outside the try so finally can disconnect whatever was opened.
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s per read; running past either throws and gives null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Integer division keeps the hundreds digit: 200 and 204 pass, 404 and 500 give null.
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole reply is gathered in memory, 8 KB at a time, before parsing.
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            in.close();
            // A body that is not a JSON object throws JSONException, which the catch below turns
            // into null.
            return new JSONObject(bytes.toString("UTF-8"));
        }
        catch (Exception e)
        {
            // Any exception, from the URL, the connection, the status or parsing, ends as null.
            return null;
        }
        finally
        {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) connection.disconnect();
        }
    }
}
