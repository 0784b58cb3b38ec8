/*
 * Exercises the app's launch and main screen in Robolectric against the replacement server. setUp
 * starts a fresh server, keeps the app's SharedPrefsUtil and marks the first-run language dialog
 * as done; the language tests clear that mark again. Each test builds StartActivity,
 * WelComeActivity, PopActivity or BTCMainActivity directly, feeding server settings, intent extras
 * or stored preferences. It then drives clicks and key events and reads back queued intents, the
 * latest toast or dialog, locales and stored values. The static click helper drains the main
 * looper after each click, so work the click posted has run before the test looks.
 */
package com.lanlevel.app.activity;

import static com.lanlevel.app.TestApp.text;
import static com.lanlevel.app.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.setting.LaunageSettingFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.google.gson.JsonObject;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BookServer;

/** The start, a push, the main screen's gate, the first-run language, leaving and the tabs, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private BookServer server;
    /**
     * The same preferences the app reads. Tests change the session, first-run mark and language
     * here before building an activity.
     */
    private SharedPrefsUtil prefs;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        prefs = SharedPrefsUtil.getInstance(TestApp.context());
        // Without this mark, the first-run language dialog would open over the main screen.
        prefs.setFirstRun("1");
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
    }

    @Test
    public void aSavedSessionTheServerRefusesStillReachesTheMainScreen() {
        // A token the seeded server does not know, so loading the user at launch is refused.
        prefs.setSession("expired");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestApp.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // The refusal does not stop the launch: the main screen still comes next, a toast asks the
        // user to log in, and no user is set.
        assertEquals(BTCMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
        assertFalse(UserController.getInstance().isUserReady());
    }

    @Test
    public void aSavedSessionWithTheServerOutOfReachStillReachesTheMainScreen() {
        // Starting a server and stopping it at once gives a loopback address nothing listens on.
        // The user request at launch therefore fails to connect, and the network-error toast is
        // expected.
        BookServer down = BookServer.start(0);
        down.stop();
        System.setProperty("api.url", down.baseUrl());
        prefs.setSession(TestApp.USER1);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestApp.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(BTCMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals("网络错误，请检查网络设置", toast());
    }

    @Test
    public void aLaterLaunchOfTheWelcomeGoesOnToTheStart() {
        // With the first run complete, the welcome screen forwards to StartActivity and finishes
        // itself within setup, so no waiting is needed.
        prefs.setFirstRunComplete();
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals(StartActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aLinkOpensItsPageAndClosingItStartsTheAppAndAPushOpensTheBook() throws Exception {
        // showType 2 with a title and a url makes StartActivity open a web page in PopActivity in
        // place of the main screen.
        Intent link = new Intent().putExtra("showType", 2).putExtra("title", "活动").putExtra("url", "https://example.org/a.html");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        // Robolectric does not follow the queued intent, so the PopActivity is built from it by
        // hand.
        PopActivity page = Robolectric.buildActivity(PopActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("https://example.org/a.html", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // Backing out of a page opened from a link starts StartActivity, so the normal launch
        // follows.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A push arrives as a JSON string in the CustomContent extra. showType "1" with bookId "1"
        // is expected to open that book's detail page in PopActivity.
        String push = new JSONObject().put("showType", "1").put("title", "青云剑录").put("bookId", "1").toString();
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class, new Intent().putExtra("CustomContent", push)).setup().get();
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // gCurrentFragment is the static slot PopActivity shows. The book id reaches the detail
        // page as its param2 argument.
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
        assertEquals("1", PopActivity.gCurrentFragment.getArguments().getString("param2"));
    }

    @Test
    public void theStoppedServiceShowsOnlyItsPage() {
        // Both settings are set on the server before launch. Together they make the main screen
        // show the stopped-service text and hide both the content and the update panel.
        server.settings().addProperty("app_outer_website_on", "1");
        server.settings().addProperty("is_china", "1");
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        TestApp.waitFor(() -> main.findViewById(R.id.ll_content_no).getVisibility() == View.VISIBLE);
        assertEquals("App已停止服务", ((TextView) main.findViewById(R.id.ll_empty_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rl_content_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_content_no2).getVisibility());
    }

    @Test
    public void theUpdatePanelShowsItsRowsCopiesTheAccountOpensTheDownloadAndCloses() {
        // update 1 and the up_ fields make the main screen show its update panel in place of the
        // content. The test expects up_subtxt to be split at the bar: two steps fill rows 1 and 2,
        // and row 3 stays hidden.
        JsonObject settings = server.settings();
        settings.addProperty("update", 1);
        settings.addProperty("up_txt", "请下载新版");
        settings.addProperty("up_user", "reader01");
        settings.addProperty("up_password", "pw123");
        settings.addProperty("up_download_url", "https://example.org/app.apk");
        settings.addProperty("up_subtxt", "第一步|第二步");
        // Registers an app for ACTION_VIEW on the download url, so the package manager resolves
        // that intent. The data of the started intent is later compared with this one.
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/app.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(TestApp.context().getPackageManager()).addResolveInfoForIntent(download, browser);
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        TestApp.waitFor(() -> main.findViewById(R.id.ll_handleupdate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rl_content_main).getVisibility());
        assertEquals("请下载新版", text(main, R.id.ll_handleupdate_title_txt));
        assertEquals("reader01", text(main, R.id.ll_handleupdate_username_txt));
        // The second child of row 2 holds the step text; its first child is not checked.
        assertEquals("第二步", ((TextView) ((LinearLayout) main.findViewById(R.id.ll_handleupdate_subtxt_2_null)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_handleupdate_subtxt_3_null).getVisibility());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button replaces the clipboard's primary clip, so the clip is read after each
        // press. The toast is checked once, after both copies.
        click(main, R.id.ll_handleupdate_copy_id_btn);
        assertEquals("reader01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(main, R.id.ll_handleupdate_copy_password_btn);
        assertEquals("pw123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("復製成功", toast());
        click(main, R.id.ll_handleupdate_down_btn);
        assertEquals(download.getData(), shadowOf(main).getNextStartedActivity().getData());
        // Closing the panel brings the normal content back and keeps the stopped-service page
        // hidden.
        click(main, R.id.ll_handleupdate_close_btn);
        assertEquals(View.GONE, main.findViewById(R.id.ll_content_no2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_content_main).getVisibility());
    }

    @Test
    public void theUpdateDialogOfTheLaunchOpensTheStoreOnConfirm() {
        Intent intent = new Intent().putExtra("showUpdate", true).putExtra("update_url", "https://example.org")
                .putExtra("package_name", "com.example.reader").putExtra("update_msg", "有新版本").putExtra("version", "2.0");
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class, intent).setup().get();
        // The dialog is shown during setup, so it is the first shown dialog without any waiting.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("有新版本", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("market://details?id=com.example.reader", shadowOf(main).getNextStartedActivity().getDataString());
        // Confirming both starts the store link and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFirstRunLanguageIsSavedSentAppliedAndTheMainScreenRestarts() throws Exception {
        // Clearing the first-run mark brings the language dialog back. USER1 is signed in so the
        // choice can also reach the user's record.
        prefs.setFirstRun(null);
        TestApp.signIn(TestApp.USER1); // lang zh-cn on the server
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing traditional and confirming is expected to do four things: store language type
        // "1", mark the first run done, switch the locale, and restart the main screen by
        // finishing it and starting another.
        dialog.findViewById(R.id.rb_traditional).performClick();
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        TestApp.waitFor(main::isFinishing);
        assertEquals("1", prefs.getLanguageType());
        assertEquals("1", prefs.getFirstRun());
        assertEquals(Locale.TRADITIONAL_CHINESE, main.getResources().getConfiguration().locale);
        assertEquals(BTCMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The user record under the key user in the app_settings preferences must now carry id 1
        // and lang zh-tw. If the key is missing, the "" default makes the JSONObject constructor
        // throw and the test fail.
        JSONObject stored = new JSONObject(TestApp.context().getSharedPreferences("app_settings", 0).getString("user", ""));
        assertEquals("1", stored.getString("id"));
        assertEquals("zh-tw", stored.getString("lang"));
    }

    @Test
    public void cancellingTheLanguageRestartsWithoutOneAndALaterStartAppliesTheSavedOne() {
        prefs.setFirstRun(null);
        BTCMainActivity first = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Cancelling still restarts the main screen but stores no language, so getLanguageType
        // reads "".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(first.isFinishing());
        assertEquals("", prefs.getLanguageType());
        assertEquals(BTCMainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A saved type "0" is expected to be applied as simplified Chinese at the next start. The
        // test waits until the locale shows it.
        prefs.setLanguageType("0");
        BTCMainActivity later = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        TestApp.waitFor(() -> later.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE));
    }

    @Test
    public void theLanguagePageOfTheMyTabRestartsTheMainScreen() {
        TestApp.signIn(TestApp.USER1);
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        // The language row opens PopActivity with LaunageSettingFragment. That intent is built by
        // hand, so the page's radio buttons can be clicked.
        click(main, R.id.tab_my);
        click(main, R.id.rl_my_lanuage);
        assertTrue(PopActivity.gCurrentFragment instanceof LaunageSettingFragment);
        PopActivity page = Robolectric.buildActivity(PopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Picking traditional on that page finishes the main screen behind it and starts a new
        // one, with the new locale in the old one's resources.
        page.findViewById(R.id.rb_launage_tw).performClick();
        TestApp.waitFor(main::isFinishing);
        assertEquals(BTCMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Locale.TRADITIONAL_CHINESE, main.getResources().getConfiguration().locale);
    }

    @Test
    public void otherKeysGoToTheSystemTheFirstBackWarnsAndASecondWithinThreeSecondsExits() {
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        // Keys other than back return false, which leaves them to the system.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // the system's
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the warning toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.onbackloginlable), toast());
        // Advancing the looper clock three seconds lets the window for a second press pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // too late: it warns again
        // Cleared so that toast() can only see a toast shown by the next press.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.onbackloginlable), toast());
        assertFalse(main.isFinishing());
        // The exiting press calls System.exit. This manager throws in checkExit, so the exit
        // becomes an exception the test catches. Its empty checkPermission allows every other
        // check, including removing the manager again in finally.
        SecurityManager exitTrap = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitTrap);
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException exited) {
            // The exit status must be 0, and the activity must be finishing as well.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTabShowsItsIconAndColourLabelsFollowTheLanguageAndTheDotTheUser() {
        // Language type "1" is expected to give the tab labels in traditional characters. USER1's
        // msg_sys 1 is expected to show ivHotDot.
        prefs.setLanguageType("1");
        TestApp.signIn(TestApp.USER1); // msg_sys 1
        ActivityController<BTCMainActivity> signedIn = Robolectric.buildActivity(BTCMainActivity.class).setup();
        BTCMainActivity main = signedIn.get();
        assertEquals("書架", text(main, R.id.tab_home_text));
        assertEquals("精選", text(main, R.id.tab_category_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivHotDot).getVisibility());
        // Four parallel arrays indexed by tab. After clicking tab t, tab t must show its selected
        // icon and checked colour. Every other tab must show its unselected icon and unchecked
        // colour.
        int[] tabs = {R.id.tab_home, R.id.tab_category, R.id.tab_news, R.id.tab_my};
        int[] icons = {R.id.tab_home_img, R.id.tab_category_img, R.id.tab_news_img, R.id.tab_my_img};
        int[] labels = {R.id.tab_home_text, R.id.tab_category_text, R.id.tab_news_text, R.id.tab_my_text};
        int[] selected = {R.drawable.tab_bookshelf_sel, R.drawable.tab_choose_sel, R.drawable.tab_category_sel, R.drawable.tab_user_sel};
        int[] unselected = {R.drawable.tab_bookshelf_unsel, R.drawable.tab_choose_unsel, R.drawable.tab_category_unsel, R.drawable.tab_user_unsel};
        for (int t = 0; t < tabs.length; t++) {
            click(main, tabs[t]);
            for (int i = 0; i < tabs.length; i++) {
                ImageView icon = main.findViewById(icons[i]);
                // getCreatedFromResId tells which drawable resource the icon was loaded from.
                assertEquals(i == t ? selected[i] : unselected[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(main.getResources().getColor(i == t ? R.color.home_tab_checked : R.color.home_tab_uncheckd),
                        ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
            }
        }

        signedIn.destroy(); // its pages' replies still on the way would set the dot
        // Once signed out, a new main screen must hide the dot.
        TestApp.signOut();
        BTCMainActivity guest = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.ivHotDot).getVisibility());
    }

    @Test
    public void afterARotationEachTabIsHeldOnceAndOnlyTheChosenOneShows() {
        // Before the recreate, the home tab and the my tab have fragments. Clicking the featured
        // tab afterwards adds a third. Had the restored fragments been added again instead of
        // reused, the count below would exceed 3.
        ActivityController<BTCMainActivity> controller = Robolectric.buildActivity(BTCMainActivity.class).setup();
        click(controller.get(), R.id.tab_my);
        controller.recreate();
        BTCMainActivity main = controller.get();
        click(main, R.id.tab_category);
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.fl_content).collect(Collectors.toList());
        assertEquals(3, tabs.size());
        assertEquals(3, tabs.stream().map(Object::getClass).distinct().count());
        assertEquals(Arrays.asList(ChooseFragment.class), tabs.stream().filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));
    }

    /**
     * Package-private so ShelfSearchJobsTest can import it statically. Idling makes the
     * transactions, dialogs and toasts the click posted exist before the caller checks them.
     */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
