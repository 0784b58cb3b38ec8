package com.lanlevel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BookServer;

/** What the app's tests share: the replacement server in-process, the main looper, a signed-in user. */
public final class TestApp {
    /** Tokens of the seeded users: 13800000001 (100 coins) and 13800000002 (no coins). */
    public static final String USER1 = "t1", USER2 = "t2";

    private TestApp() {
    }

    /**
     * Starts the replacement server on a free loopback port, points the app at it and signs out. Pages an
     * earlier test left behind stay subscribed to the old event bus, so they no longer answer this test's events.
     */
    public static BookServer startServer() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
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
    public static void signIn(String token) {
        SESSION.getInstance().token = token;
        UserGetResponse reply = new UserGetResponse(call((api, done) -> api.doUserGet(new UserGetRequest(), done)));
        UserController.getInstance().setUserTable(reply.data);
        SharedPrefsUtil.getInstance(context()).setSession(token);
        SharedPrefsUtil.getInstance(context()).setuId(reply.data.id);
    }

    /** One request of the app's ApiClient with the current token, and its reply. */
    public static JSONObject call(BiConsumer<ApiClient, ApiClient.OnSuccessListener> request) {
        JSONObject[] reply = new JSONObject[1];
        request.accept(new ApiClient(context(), new ApiClient.OnApiClientListener() {
            public String getApiUrl() {
                return null;
            }

            public String getToken() {
                return SESSION.getInstance().token;
            }

            public void beforeAjaxPost(JSONObject requestInfo, String url, boolean inBackground) {
            }

            public void afterAjaxPost(JSONObject result, String url, boolean inBackground) {
            }
        }), json -> reply[0] = json);
        waitFor(() -> reply[0] != null);
        return reply[0];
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text: the app's own toast view's, a plain toast's, or null when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View content = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.txt_content);
        return content != null ? ((TextView) content).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A finger drawn down (or up) the view from fromY to toY, in four moves. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Another page takes the page's place on the back stack: its view is destroyed, the page lives on. */
    public static void leave(FragmentActivity page) {
        page.getSupportFragmentManager().beginTransaction().replace(R.id.pop_fragmentRoot, new Fragment()).addToBackStack(null).commit();
        page.getSupportFragmentManager().executePendingTransactions();
    }

    /** The page left comes back: its view is created again. */
    public static void comeBack(FragmentActivity page) {
        page.getSupportFragmentManager().popBackStackImmediate();
    }
}
