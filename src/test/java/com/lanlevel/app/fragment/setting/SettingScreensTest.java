/*
 * Opens the settings, language and feedback pages in PopActivity against a BookServer started
 * before each test. The server's base URL goes into the api.url system property, and the session
 * token is set to t2. Pages are shown by putting the fragment in PopActivity's static field before
 * building the activity. The tests that need a server reply wait with runUntil, which sleeps and
 * drains the main looper in turn.
 */
package com.lanlevel.app.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.table.UserTable;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BookServer;

/** Settings, language and feedback pages in PopActivity, against the replacement server (seeded user 2, token t2). */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private BookServer server;
    private SharedPrefsUtil prefs;

    @Before
    public void setUp() {
        server = BookServer.start(0);
        // The property is cleared in tearDown so later tests do not inherit this server's URL.
        System.setProperty("api.url", server.baseUrl());
        prefs = SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        // The token is set on the session singleton; the logout test then expects it to be null.
        SESSION.getInstance().token = "t2";
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.url");
    }

    @Test
    public void logoutClearsTheSessionTheUserAndTheToken() {
        // The session, user id and user are seeded so that logout has each one to clear.
        prefs.setSession("t2");
        prefs.setuId("2");
        UserTable user = new UserTable();
        user.id = "2";
        UserController.getInstance().setUserTable(user);
        PopActivity activity = open(SettingFragment.newInstance("", ""));
        activity.findViewById(R.id.tv_setting_logout).performClick();
        assertEquals("", prefs.getSession());
        assertEquals("", prefs.getuId());
        assertFalse(UserController.getInstance().isUserReady());
        assertNull(SESSION.getInstance().token);
    }

    @Test
    public void choosingSimplifiedChineseSavesTheTypeAndTheUsersLang() {
        PopActivity activity = open(LaunageSettingFragment.newInstance("", "zh-tw"));
        activity.findViewById(R.id.rb_launage_cn).performClick();
        // The language type is saved at the tap, before any reply arrives.
        assertEquals("0", prefs.getLanguageType());
        // The page closes once the server has taken the new language; only then has the user's
        // lang been updated.
        runUntil(activity::isFinishing);
        assertEquals("zh-cn", UserController.getInstance().getUser().lang);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() {
        PopActivity activity = open(FeedbackFragment.newInstance(null, null));
        activity.findViewById(R.id.tv_feedback_send).performClick();
        // refused at once, before any reply could come
        assertEquals("请输入反馈内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_content)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("希望多一些武侠小说");
        activity.findViewById(R.id.tv_feedback_send).performClick();
        runUntil(activity::isFinishing); // the page closes once the server has taken it
        assertTrue(activity.isFinishing());
    }

    private static PopActivity open(BackHandledFragment fragment) {
        // PopActivity reads this static field while it is built, so it must be set first.
        PopActivity.gCurrentFragment = fragment;
        return Robolectric.buildActivity(PopActivity.class).setup().get();
    }

    private static void runUntil(BooleanSupplier done) {
        // The deadline is 10000 ms and each pause is 5,000,000 ns, that is 5 ms. On a timeout the
        // loop just returns, and the caller's next assertion reports the failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(5000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
