package com.lanlevel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.BookServer;

/** What the app's tests share: the replacement server in-process, the main looper, a signed-in user. */
public final class TestApp {
    /** Tokens of the seeded users: 13800000001 (100 coins) and 13800000002 (no coins). */
    public static final String USER1 = "t1", USER2 = "t2";

    private TestApp() {
    }

    /** Starts the replacement server on a free loopback port, points the app at it and signs out. */
    public static BookServer startServer() {
        BookServer server = BookServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        signOut();
        return server;
    }

    public static void stopServer(BookServer server) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once this has run
        server.stop();
        System.clearProperty("api.url");
    }

    public static void signOut() {
        SharedPrefsUtil prefs = SharedPrefsUtil.getInstance(context());
        prefs.setSession(null);
        prefs.setuId(null);
        SESSION.getInstance().token = null;
        UserController.getInstance().setUserTable(null);
    }

    /** Signs in the seeded user with this token, stored as the login screen stores it. */
    public static void signIn(final String token) {
        final UserGetResponse[] reply = new UserGetResponse[1];
        new ApiClient(context(), new ApiClient.OnApiClientListener() {
            public String getApiUrl() {
                return null;
            }

            public String getToken() {
                return token;
            }

            public void beforeAjaxPost(JSONObject requestInfo, String url, boolean inBackground) {
            }

            public void afterAjaxPost(JSONObject result, String url, boolean inBackground) {
            }
        }).doUserGet(new UserGetRequest(), json -> reply[0] = new UserGetResponse(json));
        waitFor(() -> reply[0] != null);
        UserController.getInstance().setUserTable(reply[0].data);
        SharedPrefsUtil.getInstance(context()).setSession(token);
        SharedPrefsUtil.getInstance(context()).setuId(reply[0].data.id);
        SESSION.getInstance().token = token;
    }

    /** Runs the main looper, its clock going with real time, until done holds (10 s at most); fails when it never does. */
    public static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(5000000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        assertTrue(done.getAsBoolean());
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
