/*
 * Drives the coin features reached from the "my" tab of BTCMainActivity: daily sign-in, salary
 * tasks, redeem codes, the wallet log and recharge. Each test gets its own BookServer and signs in
 * as USER1, who starts with 100 coins. Most tests tap an entry through open(), which builds the
 * PopActivity that the main activity started, and then compare the page's views with what the
 * server holds. score() reads the balance straight from the server, so balance checks never depend
 * on what a page shows. myTab() builds the main activity once per test and reuses it on later
 * calls.
 */
package com.lanlevel.app.fragment.pay;

import static com.lanlevel.app.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.BTCMainActivity;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.wallet.WalletAdapter;
import com.lanlevel.app.common.GoogleBilling2;
import com.lanlevel.app.fragment.consumer.ConsumerRecordFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.request.BookBook_code_convertRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.request.CoinHandleInAppPayNotifyRequest;
import com.quanenor.api.request.CoinPayRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.table.CoinTable;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BookServer;

/** Daily sign-in, salary tasks, redeem code, wallet and recharge, each from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees a freshly seeded server.
     */
    private BookServer server;
    /**
     * Null until myTab() first builds it. JUnit makes a new instance per test, so it is never
     * shared between tests.
     */
    private BTCMainActivity main;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        SharedPrefsUtil.getInstance(TestApp.context()).setFirstRun("1");
        TestApp.signIn(TestApp.USER1);
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
    }

    @Test
    public void signInShowsTheMonthFromItsFirstWeekdayAndAddsTodaysCoins() {
        PopActivity pop = open(R.id.ll_sign);
        ListAdapter days = ((GridViewWithHeaderAndFooter) pop.findViewById(R.id.gv_calandar)).getOriginalAdapter();
        LocalDate today = LocalDate.now();
        // This is the number of blank cells before day 1 in a week that starts on Sunday.
        // getValue() gives Monday 1 through Sunday 7, so % 7 maps Sunday to 0 blanks and Saturday
        // to 6; a month starting on a Wednesday gets 3.
        int blanks = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // The grid is filled from a server reply, so the test waits for the blanks plus one cell
        // per day, for example 3 + 31 = 34.
        TestApp.waitFor(() -> days.getCount() == blanks + today.lengthOfMonth());
        // The weekday header starts on Sunday, which matches the blank count computed above.
        assertTrue(texts(pop.findViewById(R.id.ll_sign).getParent()).endsWith("日 一 二 三 四 五 六 "));
        // The first cell after the blanks must be day "01", which proves the offset.
        assertEquals("01", ((TextView) cell(days, blanks).findViewById(R.id.tv_day)).getText().toString());
        // Today sits at blanks + day - 1, so 3 blanks on the 10th gives position 12.
        View todayCell = cell(days, blanks + today.getDayOfMonth() - 1);
        assertEquals(0xffffffff, ((TextView) todayCell.findViewById(R.id.tv_day)).getCurrentTextColor());
        // Today's reward is read from its status text by stripping the coin unit, so the test does
        // not fix the amount.
        int coins = Integer.parseInt(((TextView) todayCell.findViewById(R.id.tv_status)).getText().toString().replace("书币", ""));

        pop.findViewById(R.id.ll_sign).performClick();
        TestApp.waitFor(() -> "已连续签到1天".equals(((TextView) pop.findViewById(R.id.tv_signContinue)).getText().toString()));
        assertEquals("已领取" + coins + "书币", toast());
        // cell() builds a fresh view from the adapter on each call, so this reads the adapter's
        // data after the sign-in and not the view taken before it.
        assertEquals("已签到", ((TextView) cell(days, blanks + today.getDayOfMonth() - 1).findViewById(R.id.tv_status)).getText().toString());
        // The starting 100 plus exactly one reward proves that the coins were credited once.
        assertEquals(100 + coins, score());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        // Both pages are opened before any sign-in, so the second one still offers the button
        // after the first has signed in.
        PopActivity first = open(R.id.ll_sign), stale = open(R.id.ll_sign);
        TextView firstRun = first.findViewById(R.id.tv_signContinue), staleRun = stale.findViewById(R.id.tv_signContinue);
        // A click listener on the button shows that the page's data has arrived; tapping earlier
        // would do nothing.
        TestApp.waitFor(() -> first.findViewById(R.id.ll_sign).hasOnClickListeners() && stale.findViewById(R.id.ll_sign).hasOnClickListeners());
        first.findViewById(R.id.ll_sign).performClick();
        TestApp.waitFor(() -> firstRun.getText().toString().equals("已连续签到1天"));
        int signed = score();

        stale.findViewById(R.id.ll_sign).performClick();
        // The refused tap still refreshes the page that had gone out of date to the real streak of
        // 1 day.
        TestApp.waitFor(() -> staleRun.getText().toString().equals("已连续签到1天"));
        assertEquals("今日已签到", toast());
        // The toast count is taken before the tap so the test can prove the tap showed none.
        int toasts = ShadowToast.shownToastCount();
        first.findViewById(R.id.ll_sign).performClick(); // already signed: nothing is sent
        // Running the posted work first makes sure that a request the tap might have started would
        // have been seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(signed, score());
    }

    @Test
    public void aDoneTaskIsCollectedOnceAndShowsCollected() {
        TestApp.call((api, done) -> api.doUser_signAdd(new User_signAddRequest(), done)); // the sign-in task is done
        // The balance is taken after the sign-in task is done but before its reward is collected.
        int before = score();
        PopActivity pop = open(R.id.ll_salary);
        ListView tasks = pop.findViewById(R.id.lv_salary);
        // The server seeds four tasks; the rows exist only once the reply has been bound.
        TestApp.waitFor(() -> tasks.getChildCount() == 4);
        // texts() joins every shown text with a trailing space, so this is the whole row: name,
        // description and button label.
        assertEquals("每日签到 完成一次签到，奖励10金币 领取 ", texts(tasks.getChildAt(0)));

        tasks.getChildAt(1).findViewById(R.id.ll_get).performClick(); // not done yet: nothing is sent
        tasks.getChildAt(0).findViewById(R.id.ll_get).performClick();
        TestApp.waitFor(() -> texts(tasks.getChildAt(0)).endsWith("已领取 "));
        // A second tap on a row that is already collected must not send anything again.
        tasks.getChildAt(0).findViewById(R.id.ll_get).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance went up by the task's 10 coins exactly once, despite three taps.
        assertEquals(before + 10, score());
        // No tap in this flow showed a toast, not even the successful collection.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aSalaryRefreshReplacesTheListAndAnEmptyReplyShowsTheEmptyMessage() throws Exception {
        PopActivity pop = open(R.id.ll_salary);
        ListView tasks = pop.findViewById(R.id.lv_salary);
        TestApp.waitFor(() -> tasks.getChildCount() == 4);
        // PopActivity keeps the shown fragment in this static field, which is how the test reaches
        // the page object.
        UserSalaryFragment page = (UserSalaryFragment) PopActivity.gCurrentFragment;
        ListAdapter shown = tasks.getAdapter();
        page.refresh();
        // A refresh installs a new adapter instead of changing the old one, so the test compares
        // by identity.
        TestApp.waitFor(() -> tasks.getAdapter() != shown);
        assertEquals(4, tasks.getAdapter().getCount());

        // The reply is fed straight to the callback: status "1" with an empty list is handled as a
        // successful reply that has no tasks.
        page.callback(new JSONObject("{\"status\":\"1\",\"data\":{\"list\":[]}}"));
        assertEquals(View.GONE, tasks.getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("暂无福利任务", ((TextView) pop.findViewById(R.id.ll_empty_text)).getText().toString());
    }

    @Test
    public void theSalaryPageLeftBeforeItsListArrivesListsTheTasksWhenItComesBack() {
        PopActivity pop = open(R.id.ll_salary);
        TestApp.waitFor(() -> ((ListView) pop.findViewById(R.id.lv_salary)).getChildCount() == 4);
        TestApp.leave(pop);
        TestApp.comeBack(pop);
        // The latest dialog after coming back is the loading dialog of the fetch started on
        // resume.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestApp.leave(pop); // before the list it asked for arrives
        // Leaving must close that dialog even though its reply has not been shown.
        TestApp.waitFor(() -> !wait.isShowing());
        TestApp.comeBack(pop);
        // When the page comes back it must fetch and bind the four tasks again, not keep an empty
        // list.
        TestApp.waitFor(() -> ((ListView) pop.findViewById(R.id.lv_salary)).getChildCount() == 4);
    }

    @Test
    public void aValidCodeAddsItsCoins() {
        PopActivity pop = open(R.id.rl_switch_coin);
        ((TextView) pop.findViewById(R.id.et_switch_code)).setText(" WELCOME100 ");
        pop.findViewById(R.id.tv_switch).performClick();
        // The page closes itself on success, so the test waits for that before checking.
        TestApp.waitFor(pop::isFinishing);
        assertEquals("兑换成功", toast());
        // 100 starting coins plus the code's 100.
        assertEquals(200, score());
    }

    @Test
    public void anEmptyUnknownOrUsedCodeIsRefusedWithItsMessage() {
        // READ50 is redeemed through the API first, so the page later meets it as already used;
        // that is why the final balance is 150, that is, 100 + 50.
        redeem("READ50");
        PopActivity pop = open(R.id.rl_switch_coin);
        // Each pair is the typed code and the toast it must produce. The blank code is caught
        // before sending, and the lower-case form of the used code gets the same message as an
        // unknown one.
        for (String[] code : new String[][] {{" ", "请输入兑换码"}, {"NOPE", "兑换码无效"}, {"read50", "兑换码无效"}}) {
            // The toast count is taken before each tap so that waitFor can tell the new toast from
            // earlier ones.
            int toasts = ShadowToast.shownToastCount();
            ((TextView) pop.findViewById(R.id.et_switch_code)).setText(code[0]);
            // The text change is processed before the tap reads the field.
            shadowOf(Looper.getMainLooper()).idle();
            pop.findViewById(R.id.tv_switch).performClick();
            TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(code[1], toast());
        }
        // No refused code closes the page.
        assertFalse(pop.isFinishing());
        assertEquals(150, score());
    }

    @Test
    public void theWalletShowsTheBalanceAndEveryPageOfTheLog() {
        // Eleven recharges of item 1. CoinPay creates an order, and its iap_result is sent back in
        // the notify call, which credits it.
        for (int i = 0; i < 11; i++) {
            String order = TestApp.call((api, done) -> {
                CoinPayRequest pay = new CoinPayRequest();
                pay.id = "1";
                api.doCoinPay(pay, done);
            }).optJSONObject("data").optString("iap_result");
            TestApp.call((api, done) -> {
                CoinHandleInAppPayNotifyRequest paid = new CoinHandleInAppPayNotifyRequest();
                paid.iap_result = order;
                api.doCoinHandleInAppPayNotify(paid, done);
            });
        }
        redeem("WELCOME100");
        TestApp.call((api, done) -> {
            BookPay_itemRequest buy = new BookPay_itemRequest();
            buy.id = "103";
            api.doBookPay_item(buy, done);
        });
        // Together with the redeem and the purchase of item 103, the log holds 13 entries, newest
        // first.
        ListView log = open(R.id.rl_my_account).findViewById(R.id.m_balance_list_view);
        TestApp.waitFor(() -> log.getAdapter() != null);
        // The list wraps its adapter to add a footer, so the rows are read from the wrapped
        // adapter.
        ListAdapter rows = ((HeaderViewListAdapter) log.getAdapter()).getWrappedAdapter();
        // The first page shows the balance row plus 10 entries.
        assertEquals(11, rows.getCount());
        // Balance 1290 = 100 start + 11 × 100 recharges + 100 code − 10 purchase.
        assertEquals("1290 Google pay、支付宝 ", texts(rows.getView(0, null, log)));
        // Newest first: the purchase at −10, then the code at +100 (next line), then the last
        // recharge.
        assertTrue(texts(rows.getView(1, null, log)).matches("\\d\\d-\\d\\d \\d+:\\d\\d 消费 -10 购买《青云剑录》.+ "));
        assertTrue(texts(rows.getView(2, null, log)).endsWith("奖励 +100 兑换码奖励 "));
        assertTrue(texts(rows.getView(3, null, log)).endsWith("充值 +100 100金币 "));

        // The last item of the wrapping adapter is the footer; its first child is the load-more
        // control.
        View more = ((ViewGroup) log.getAdapter().getView(log.getAdapter().getCount() - 1, null, log)).getChildAt(0);
        more.performClick();
        // 14 = the balance row + all 13 entries once the second page has arrived.
        TestApp.waitFor(() -> rows.getCount() == 14);
        // The load-more control hides once no more pages remain.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void anEmptyLogShowsTheBalanceAloneUntilARefreshBringsEntries() {
        // USER2 has no log entries and a balance of 0.
        TestApp.signIn(TestApp.USER2);
        PopActivity pop = open(R.id.rl_my_account);
        ListView log = pop.findViewById(R.id.m_balance_list_view);
        TestApp.waitFor(() -> log.getAdapter() != null);
        ListAdapter rows = ((HeaderViewListAdapter) log.getAdapter()).getWrappedAdapter();
        // With no entries, the adapter holds only the balance row.
        assertEquals(1, rows.getCount());
        assertEquals("0 Google pay、支付宝 ", texts(rows.getView(0, null, log)));

        redeem("READ50");
        ((WalletFragment) PopActivity.gCurrentFragment).onRefresh();
        // After redeeming a code and refreshing, one entry row joins the balance row.
        TestApp.waitFor(() -> ((HeaderViewListAdapter) log.getAdapter()).getWrappedAdapter().getCount() == 2);
    }

    @Test
    public void aLogRowBoundBeforeTheHeaderAndRecycledShowsItsOwnTitle() throws Exception {
        List<CoinTable> log = new ArrayList<>();
        for (String title : new String[] {"", "签到奖励"}) {
            // The first entry has an empty title and the second has one, so the test can tell
            // whether a reused row keeps the earlier state.
            log.add(new CoinTable(new JSONObject().put("type", "2").put("money", "10").put("add_time", "2024-05-06 20:00:00").put("title", title)));
        }
        // Position 0 is the balance row, so entry k is at position k + 1.
        WalletAdapter rows = new WalletAdapter(TestApp.context(), log, "100");
        View row = rows.getView(1, null, null); // as a list restored below its header lays out
        // texts() returns "" only for a hidden view, because a shown empty TextView gives " "; so
        // an empty title hides the content view.
        assertEquals("", texts(row.findViewById(R.id.tv_consume_content)));
        // The row view bound to the empty title is reused for the titled entry and must show that
        // title again, not stay hidden.
        assertEquals("签到奖励 ", texts(rows.getView(2, row, null).findViewById(R.id.tv_consume_content)));
    }

    @Test
    public void theConsumerRecordShowsItsPagesAgainWhenItComesBack() {
        // PopActivity reads this static field when it is built, so the fragment is set first.
        PopActivity.gCurrentFragment = new ConsumerRecordFragment();
        PopActivity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
        TestApp.leave(pop);
        TestApp.comeBack(pop);
        shadowOf(Looper.getMainLooper()).idle();
        // After leaving and coming back, the consumer pager must have pages again.
        assertTrue(((ViewGroup) pop.findViewById(R.id.vp_consumer)).getChildCount() > 0);
    }

    @Test
    public void rechargeCreditsOnlyAPaidPurchase() {
        myTab().getView().findViewById(R.id.tv_recharge).performClick();
        // The charge activity is built from the intent that the recharge tap started.
        TestChargeActivity pay = Robolectric.buildActivity(TestChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView items = pay.findViewById(R.id.gv_charge_list);
        // The item list arrives from the server; three items are offered.
        TestApp.waitFor(() -> items.getAdapter().getCount() == 3);
        assertEquals("1港币约可兑换12金币，充值成功后立即到账", ((TextView) pay.findViewById(R.id.tv_tip)).getText().toString());
        // Selects the third item, which is coins_1000 as the purchase below shows.
        shadowOf(items).performItemClick(2);

        buy(pay); // the billing stand-in answers unpaid
        // An unpaid purchase shows no success dialog and credits nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(100, score());

        buy(pay);
        // The test simulates Play completing the purchase for the item selected earlier.
        playCompletes(pay, "coins_1000");
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("充值成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The progress dialog shown during verification is closed by then.
        assertFalse(pay.myProgressDialog.isShowing());
        // The item credits 1200 coins: 100 + 1200 = 1300.
        assertEquals(1300, score());
    }

    @Test
    public void theReaderGetsSixAfterARechargeCreditedOnceAndSevenOnClose() {
        // mParam2 "1" opens the page as the reader does. Its result code then tells the reader
        // what happened: 7 for closing without buying, 6 for a credited recharge.
        Intent asked = new Intent(TestApp.context(), TestChargeActivity.class).putExtra("mParam2", "1");
        TestChargeActivity closed = Robolectric.buildActivity(TestChargeActivity.class, asked).setup().get();
        closed.findViewById(R.id.iv_back).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(7, shadowOf(closed).getResultCode());

        TestChargeActivity pay = Robolectric.buildActivity(TestChargeActivity.class, asked).setup().get();
        TestApp.waitFor(() -> ((GridView) pay.findViewById(R.id.gv_charge_list)).getAdapter().getCount() == 3);
        buy(pay); // the second item, selected at the start
        playCompletes(pay, "coins_300");
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The same purchase as in playCompletes is verified a second time, with the same token and
        // signature.
        pay.VerifyPurchases(new Purchase("{\"productId\":\"coins_300\",\"purchaseToken\":\"token-coins_300\"}", "signature-coins_300"));
        TestApp.waitFor(() -> !pay.myProgressDialog.isShowing()); // the same purchase again: not credited twice
        // 430 = 100 + 330 from coins_300, credited only once although it was verified twice.
        assertEquals(430, score());
        pay.findViewById(R.id.iv_back).performClick();
        assertEquals(6, shadowOf(pay).getResultCode());
    }

    /**
     * Builds the main activity the first time, taps the "my" tab, and then finds the UserFragment
     * among the attached fragments. It throws AssertionError if the tab never attached.
     */
    private UserFragment myTab() {
        if (main == null) {
            main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
            main.findViewById(R.id.tab_my).performClick();
        }
        // The looper is drained on every call so that fragment transactions and posted work from
        // earlier steps settle before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof UserFragment) {
                return (UserFragment) page;
            }
        }
        throw new AssertionError("no \"my\" tab");
    }

    /** Taps an entry of the "my" tab and opens the page it starts. */
    private PopActivity open(int entry) {
        myTab().getView().findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // This fails at once if the entry started something other than a PopActivity, instead of
        // failing later on a missing view.
        assertEquals(PopActivity.class.getName(), next.getComponent().getClassName());
        // The built activity shows the fragment the tap put into PopActivity's static field.
        return Robolectric.buildActivity(PopActivity.class, next).setup().get();
    }

    /** Taps "立即充值" and waits for the order and the billing flow. */
    private static void buy(TestChargeActivity pay) {
        // Pending work runs first so the item selection is applied before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_read_now).performClick();
        // The progress dialog covers the order request; once it closes, the order reply and the
        // billing call have been handled.
        TestApp.waitFor(() -> !pay.myProgressDialog.isShowing());
    }

    /** Google Play completing the purchase, as paid billing would; the stand-in never completes one. */
    private static void playCompletes(TestChargeActivity pay, String sku) {
        // The private field is looked up by its exact name, so the string must match the
        // activity's field as spelled.
        GoogleBilling2 billing = ReflectionHelpers.getField(pay, "mGoogleBinlling2");
        // The purchase JSON holds productId, purchaseToken "token-<sku>" and signature
        // "signature-<sku>". The test at 338 builds the same shape, so its repeat matches this
        // purchase.
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(
                new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}", "signature-" + sku)));
    }

    private static View cell(ListAdapter days, int position) {
        // A null convertView and null parent make the adapter inflate a new view each time, with
        // no recycling.
        return days.getView(position, null, null);
    }

    private void redeem(String code) {
        // The code is redeemed through the API, bypassing the redeem page.
        TestApp.call((api, done) -> {
            BookBook_code_convertRequest request = new BookBook_code_convertRequest();
            request.code = code;
            api.doBookBook_code_convert(request, done);
        });
    }

    /** The signed-in user's coins on the server. */
    private int score() {
        // optInt gives 0 if the reply has no score, so a failed fetch shows up as a wrong balance.
        return TestApp.call((api, done) -> api.doUserGet(new UserGetRequest(), done)).optJSONObject("data").optInt("score");
    }

    /** The texts of the shown text views under a view, each followed by a space. */
    private static String texts(Object view) {
        // This returns "" for anything that is not a View, such as a parent that is only a
        // ViewParent, and for a hidden view, so hidden subtrees are skipped whole.
        if (!(view instanceof View) || ((View) view).getVisibility() != View.VISIBLE) {
            return "";
        }
        // A view's own text comes first, then its children depth-first; a row with shown "a" and
        // hidden "b" gives "a ".
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
