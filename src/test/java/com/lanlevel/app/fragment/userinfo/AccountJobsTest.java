/*
 * Exercises the account features of the "my" tab, namely login, registration, password reset,
 * Facebook login, profile editing and the rows that open other pages, by tapping views. It then
 * checks what the pages, UserController and shared preferences hold. Each test gets its own
 * BookServer from TestApp, and teardown clears the facebook.* properties that one test sets to
 * supply an identity. Pages are built with open(), which sets PopActivity's static fragment first,
 * or with next(), which builds the PopActivity that the last page started. click() drains the main
 * looper before and after each tap so posted work settles.
 */
package com.lanlevel.app.fragment.userinfo;

import static com.lanlevel.app.TestApp.drag;
import static com.lanlevel.app.TestApp.text;
import static com.lanlevel.app.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.BTCMainActivity;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.coin.SwitchCoinFragment;
import com.lanlevel.app.fragment.message.MessageFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.pay.WalletFragment;
import com.lanlevel.app.fragment.read.ReadListFragment;
import com.lanlevel.app.fragment.setting.LaunageSettingFragment;
import com.lanlevel.app.fragment.setting.SettingFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.table.UserTable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BookServer;

/** The account jobs of the "my" tab, run through the app's pages against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One server per test, stopped in tearDown.
     */
    private BookServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
        // Left set, these properties would give a later test a Facebook identity.
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.picture");
    }

    @Test
    public void myTabOffersLoginThenShowsTheAccountRefreshesAndOpensEachRow() {
        ActivityController<BTCMainActivity> controller = mainOnMyTab();
        BTCMainActivity main = controller.get();
        // With no one signed in, the tab shows its login panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        click(main, R.id.rl_my_read);
        // A row that needs an account opens the pre-login page instead.
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
        // The started intent is consumed so the loop below reads only intents that its own taps
        // started.
        shadowOf(main).getNextStartedActivity();

        TestApp.signIn(TestApp.USER1);
        // Pausing and resuming makes the tab read the account again, now signed in.
        controller.pause().resume(); // back from the login pages
        TestApp.waitFor(() -> text(main, R.id.tv_user_id).equals("账户ID：书友小林"));
        assertEquals("100", text(main, R.id.tv_user_score));
        // The dot stays until the messages page has loaded them, as shown below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_hot_dot).getVisibility());

        // rows[i] must open pages[i], so the two arrays keep the same order and length, 12 each;
        // two rows open WalletFragment and two open WebViewFragment.
        int[] rows = {R.id.rl_my_account, R.id.rl_my_consunmer, R.id.rl_my_read, R.id.rl_my_setting, R.id.rl_my_lanuage,
                R.id.ll_sign, R.id.ll_salary, R.id.rl_switch_coin, R.id.rl_myadvice, R.id.view, R.id.fl_user_info, R.id.rl_my_message};
        Class<?>[] pages = {WalletFragment.class, WalletFragment.class, ReadListFragment.class, SettingFragment.class,
                LaunageSettingFragment.class, UserSignFragment.class, UserSalaryFragment.class, SwitchCoinFragment.class,
                WebViewFragment.class, WebViewFragment.class, UserEditInfoFragment.class, MessageFragment.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(pages[i], PopActivity.gCurrentFragment.getClass());
            // Only the last intent is kept, which is the one from the messages row.
            started = shadowOf(main).getNextStartedActivity();
        }
        // the messages page reads them; a pull on the tab then hides the dot
        PopActivity messages = Robolectric.buildActivity(PopActivity.class, started).setup().get();
        TestApp.waitFor(() -> ((ListView) messages.findViewById(R.id.messages)).getAdapter() != null);
        drag(main.findViewById(R.id.ptrl_sv), 100, 600);
        TestApp.waitFor(() -> main.findViewById(R.id.iv_hot_dot).getVisibility() == View.GONE);

        click(main, R.id.tv_recharge);
        // Recharge starts TestChargeActivity directly, not through PopActivity.
        assertEquals(TestChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMyPageLeftBeforeItsRepliesShowsTheAccountWhenItComesBack() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = open(new UserFragment());
        // The loading dialog shown while the page fetches the account.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !loading.isShowing());
        TestApp.leave(page);
        loading.show(); // the reply to the event closes it
        // The event is posted while the page is paused; its reply must still close the dialog.
        EventBus.getDefault().post(new ReFreshMyEvent("OK"));
        TestApp.waitFor(() -> !loading.isShowing());

        TestApp.comeBack(page);
        // Coming back starts a new fetch with its own loading dialog.
        Dialog again = ShadowDialog.getLatestDialog();
        TestApp.leave(page); // before the fetch of its resume is answered
        TestApp.waitFor(() -> !again.isShowing());
        TestApp.comeBack(page);
        // After being left twice mid-fetch, the page still shows the account when it returns.
        TestApp.waitFor(() -> text(page, R.id.tv_user_id).equals("账户ID：书友小林"));
    }

    @Test
    public void phoneLoginFromTheReaderStoresTheSessionRefreshesTheTabAndReturnsResult10() {
        BTCMainActivity main = mainOnMyTab().get();
        PopActivity preLogin = open(UserPreLoginFragment.newInstance("1")); // as the reader opens it, for request 10
        // The old-login row leads to the phone and password page.
        click(preLogin, R.id.llOldLogin);
        PopActivity login = next(preLogin);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        // The main tab refreshes even though the login happened in other activities.
        TestApp.waitFor(() -> text(main, R.id.tv_user_id).equals("账户ID：书友小林"));
        // t1 is the seeded session token of the first user.
        assertEquals("t1", SharedPrefsUtil.getInstance(TestApp.context()).getSession());
        assertTrue(login.isFinishing() && preLogin.isFinishing());
        // Both login pages close, and the pre-login page returns 10 to the reader that asked.
        assertEquals(10, shadowOf(preLogin).getResultCode());
    }

    @Test
    public void loginRefusesAnEmptyAccountOrPasswordAndShowsTheServersMessageForAWrongOne() {
        PopActivity login = open(UserLoginFragment.newInstance(null, "0"));
        // The empty fields are refused locally, so the toast is there at once.
        click(login, R.id.login);
        assertEquals("请输入登录账号！", toast());
        type(login, R.id.username, "13800000001");
        click(login, R.id.login);
        assertEquals("请输入登录密码！", toast());
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        // The wrong password reaches the server; its message arrives with the reply, so the test
        // waits.
        TestApp.waitFor(() -> "账号或密码错误".equals(toast()));
        assertTrue(!login.isFinishing() && !UserController.getInstance().isUserReady());
    }

    @Test
    public void registrationTakesSexNameAndPasswordLogsInAndCountsDownBackToTheApp() {
        PopActivity preLogin = open(UserPreLoginFragment.newInstance());
        click(preLogin, R.id.llNewLogin);
        PopActivity sex = next(preLogin);
        // Choosing girl is stored as sex "0".
        click(sex, R.id.ivSexGirl);
        PopActivity step2 = next(sex);
        type(step2, R.id.name, "13900000009");
        type(step2, R.id.password, "abc123");
        type(step2, R.id.confirmed_password, "abc123");
        click(step2, R.id.next);
        // The next page starts only after the server has registered the account.
        TestApp.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        PopActivity done = next(step2);
        assertEquals("13900000009", UserController.getInstance().getUser().tele);
        assertEquals("0", UserController.getInstance().getUser().sex);
        assertEquals(UserController.getInstance().getUser().token, SharedPrefsUtil.getInstance(TestApp.context()).getSession());
        // Five seconds of looper time let the countdown on the done page run out and close both
        // pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(done.isFinishing() && step2.isFinishing());
    }

    @Test
    public void registrationChecksThePasswordsTheNameAnEmailAndAnAccountThatExists() {
        PopActivity step2 = open(UserRegisterStep2Fragment.newInstance("", "1", ""));
        // Each row holds the name, the password, the confirmation and the expected toast. The
        // first four are refused before sending: a 5-character password, a mismatch, a blank name,
        // and an email with no dot after the @. The last is refused by the server because the
        // address already exists.
        String[][] cases = {
                {"13900000009", "abc12", "abc12", "请输入6-20位密码，再进行操作～"},
                {"13900000009", "abc123", "abc124", "您前后两次输入的密码不一致，请重新输入"},
                {" ", "abc123", "abc123", "请输入会员昵称！"},
                {"lin@example", "abc123", "abc123", "请输入合法的电子邮箱！"},
                {"lin@example.com", "abc123", "abc123", "该账号已注册"}};
        for (String[] c : cases) {
            type(step2, R.id.name, c[0]);
            type(step2, R.id.password, c[1]);
            type(step2, R.id.confirmed_password, c[2]);
            click(step2, R.id.next);
            TestApp.waitFor(() -> c[3].equals(toast()));
        }
        // No case reached the next page.
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSendsACodeRefusesAWrongOneAndTheNewPasswordLogsIn() {
        PopActivity login = open(UserLoginFragment.newInstance(null, "0"));
        click(login, R.id.forget_pwd);
        PopActivity step1 = next(login);
        type(step1, R.id.mobile_et, "13800000002");
        String code = smsCode(step1);
        // Appending "0" makes the code wrong while the number is unchanged.
        type(step1, R.id.sms_code_et, code + "0");
        click(step1, R.id.mNext);
        assertEquals("验证码错误!", toast());
        type(step1, R.id.sms_code_et, code);
        click(step1, R.id.mNext);
        PopActivity newPassword = next(step1);
        type(newPassword, R.id.password, "abcd1234");
        type(newPassword, R.id.confirmed_password, "abcd1234");
        click(newPassword, R.id.next);
        TestApp.waitFor(newPassword::isFinishing);

        PopActivity again = open(UserLoginFragment.newInstance(null, "0"));
        type(again, R.id.username, "13800000002");
        type(again, R.id.password, "abcd1234");
        click(again, R.id.login);
        TestApp.waitFor(again::isFinishing);
        // t2 is the second user's token, so the new password logged into that account.
        assertEquals("t2", SharedPrefsUtil.getInstance(TestApp.context()).getSession());
    }

    @Test
    public void theCodeMustBeFetchedForThisPhoneAndTheNewPasswordBeEightCharactersTwiceOfAnAccount() {
        PopActivity step1 = open(UserRegisterStep1Fragment.newInstance("reset_password"));
        // No code has been fetched for this number yet.
        type(step1, R.id.mobile_et, "13800000009");
        type(step1, R.id.sms_code_et, "123456");
        click(step1, R.id.mNext);
        assertEquals("请重新获取验证码!", toast());
        // smsCode fetches a code for 13800000009, the number still typed.
        smsCode(step1);
        // Changing the number after the fetch must force a new code.
        type(step1, R.id.mobile_et, "13800000002");
        click(step1, R.id.mNext);
        assertEquals("您输入的手机号有变动，请重新获取验证码!", toast());

        PopActivity page = open(UserRestPswFragment.newInstance("13800000009"));
        // The rows are too short at 7 characters, a mismatch, and a well-formed reset for a number
        // that has no account, which the server refuses.
        String[][] cases = {{"abc1234", "abc1234", "请输入8位密码，再进行操作～"},
                {"abcd1234", "abcd1235", "您前后两次输入的密码不一致，请重新输入"}, {"abcd1234", "abcd1234", "该账号未注册"}};
        for (String[] c : cases) {
            type(page, R.id.password, c[0]);
            type(page, R.id.confirmed_password, c[1]);
            click(page, R.id.next);
            TestApp.waitFor(() -> c[2].equals(toast()));
        }
        assertTrue(!page.isFinishing());
    }

    @Test
    public void facebookLoginCreatesThenFindsTheBoundAccountAndCancelsWithoutAnIdentity() {
        PopActivity preLogin = open(UserPreLoginFragment.newInstance("1"));
        // Without the facebook.* properties there is no identity, so the login cancels and the
        // page stays open.
        click(preLogin, R.id.llFacebook);
        TestApp.waitFor(() -> "取消".equals(toast()));
        assertTrue(!preLogin.isFinishing());

        System.setProperty("facebook.id", "4242");
        System.setProperty("facebook.name", "林小禾");
        // The picture URL points at this server, so the avatar the app stores can be compared
        // exactly.
        System.setProperty("facebook.picture", server.baseUrl().replace("/api", "/img/fb/4242.png"));
        click(preLogin, R.id.llFacebook);
        TestApp.waitFor(preLogin::isFinishing);
        assertEquals(10, shadowOf(preLogin).getResultCode());
        // The id is kept to prove that the second login finds the same bound account.
        String id = UserController.getInstance().getUser().id;
        assertEquals("林小禾", UserController.getInstance().getUser().username);
        assertEquals(server.baseUrl().replace("/api", "/img/fb/4242.png"), UserController.getInstance().getUser().img);

        // After signing out, a new Facebook login with the same id must reuse that account, not
        // create one.
        TestApp.signOut();
        PopActivity second = open(UserPreLoginFragment.newInstance());
        click(second, R.id.llFacebook);
        TestApp.waitFor(second::isFinishing);
        assertEquals(id, UserController.getInstance().getUser().id);
        assertEquals(UserController.getInstance().getUser().token, SharedPrefsUtil.getInstance(TestApp.context()).getSession());
    }

    @Test
    public void profileSavesEachFieldAndThenSendsTheNewAvatar() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = open(UserEditInfoFragment.newInstance());
        TestApp.waitFor(() -> text(page, R.id.signup_username).equals("书友小林"));
        type(page, R.id.signup_username, "林");
        type(page, R.id.email, "lin2@example.com");
        type(page, R.id.birthday, "1990-01-02");
        // The second child of the gender group is saved as sex "0".
        click(((ViewGroup) page.findViewById(R.id.signup_usergender)).getChildAt(1));
        click(page, R.id.signup_useraddress);
        // This accepts the region dialog's default choice; the text it fills in is compared later
        // with province, city and area.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        String region = text(page, R.id.signup_useraddress);
        type(page, R.id.address, "天河路1号");
        type(page, R.id.profile, "夜读");

        // The page starts two activities for a result in turn: the first reply returns an image
        // URI, and the second returns the bitmap in the "data" extra.
        click(page, R.id.m_avatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ac_btn_photo));
        reply(page, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        reply(page, new Intent().putExtra("data", picture));

        click(page, R.id.top_bar_right_textButton);
        TestApp.waitFor(page::isFinishing);
        // Signing in again reloads the user from the server, so the assertions read what was saved
        // there.
        TestApp.signIn(TestApp.USER1);
        UserTable user = UserController.getInstance().getUser();
        assertEquals("林 lin2@example.com 1990-01-02 0 天河路1号 夜读", user.username + " " + user.email + " "
                + user.birthday + " " + user.sex + " " + user.address + " " + user.abst);
        // The region text joins province, city and area with two spaces each.
        assertEquals(region, user.province + "  " + user.city + "  " + user.area);
        assertTrue(user.img.contains("/img/avatar/1"));
    }

    @Test
    public void profileRefusesAnEmptyNameAndAMissingOrInvalidEmail() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = open(UserEditInfoFragment.newInstance());
        TestApp.waitFor(() -> text(page, R.id.signup_username).equals("书友小林"));
        // Each row holds a name, an email and the toast it must give: a blank name, an empty
        // email, and an email with nothing after the @.
        String[][] cases = {{" ", "lin@example.com", "请输入会员昵称"}, {"林", "", "请输入邮箱"}, {"林", "lin@", "请输入有效电子邮箱！"}};
        for (String[] c : cases) {
            type(page, R.id.signup_username, c[0]);
            type(page, R.id.email, c[1]);
            click(page, R.id.top_bar_right_textButton);
            // The checks run before sending, so each toast can be read right after the tap.
            assertEquals(c[2], toast());
        }
        assertTrue(!page.isFinishing());
    }

    // ---- helpers

    private static ActivityController<BTCMainActivity> mainOnMyTab() {
        SharedPrefsUtil.getInstance(TestApp.context()).setFirstRun("1"); // the first-run language dialog is another job
        ActivityController<BTCMainActivity> main = Robolectric.buildActivity(BTCMainActivity.class).setup();
        click(main.get(), R.id.tab_my);
        return main;
    }

    private static PopActivity open(BackHandledFragment page) {
        // PopActivity reads the static fragment while it is built, so it is set first.
        PopActivity.gCurrentFragment = page;
        return Robolectric.buildActivity(PopActivity.class).setup().get();
    }

    /** Taps "get the code" and reads the code from the server's output, as the phone would get it by SMS. */
    private static String smsCode(Activity step1) {
        // The server prints the code to this JVM's System.out, so output is captured for the
        // length of the tap.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each print reach the buffer at once, so waitFor can see it.
        System.setOut(new PrintStream(printed, true));
        try {
            click(step1, R.id.sendVerificationCode);
            TestApp.waitFor(() -> printed.toString().contains("验证码"));
        } finally {
            // The real stream is restored even if the wait fails, so later output is not lost.
            System.setOut(out);
        }
        TextView send = step1.findViewById(R.id.sendVerificationCode);
        TestApp.waitFor(() -> send.getText().toString().matches("\\d+s") && !send.isClickable()); // the reply came: the countdown
        // The code is the digits after "验证码 " in the captured output.
        Matcher m = Pattern.compile("验证码 (\\d+)").matcher(printed.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Answers the activity the page started last for a result. */
    private static void reply(Activity activity, Intent data) {
        // Reading the next started-for-result activity also consumes it, so a second reply answers
        // the next one.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
        // The result is delivered through the looper, so pending work runs before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Draining before the tap makes earlier text changes and layouts take effect; draining
        // after runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The page the activity started last, opened in its PopActivity. */
    private static PopActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails at once if the last page started something other than a PopActivity.
        assertEquals(PopActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopActivity.class, intent).setup().get();
    }
}
