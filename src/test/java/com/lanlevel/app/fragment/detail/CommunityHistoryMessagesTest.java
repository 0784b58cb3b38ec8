/*
 * Robolectric tests of book 1's community page, the reading history and the message list. Each
 * test gets a fresh stub server and is signed in as user 1 unless it signs out. Pages open and
 * close through BookDetailJobsTest's helpers, and data is seeded directly through its server()
 * call. Asynchronous replies are awaited with TestApp.waitFor. Pulls and loads of the next page
 * are made with TestApp.drag on the refresh container. Row counts are read as the number of
 * children the lists have on screen.
 */
package com.lanlevel.app.fragment.detail;

import static com.lanlevel.app.TestApp.drag;
import static com.lanlevel.app.TestApp.text;
import static com.lanlevel.app.TestApp.toast;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.assertReader;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.click;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.idle;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.open;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.opened;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.rowText;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.server;
import static com.lanlevel.app.fragment.detail.BookDetailJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.message.MessageFragment;
import com.lanlevel.app.fragment.read.ReadListFragment;
import com.lanlevel.app.fragment.setting.FeedbackFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BookServer;

/** The community of book 1 (two comments), the reading history and the messages (three), as user 1. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHistoryMessagesTest {
    private BookServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        TestApp.signIn(TestApp.USER1);
    }

    @After
    public void tearDown() {
        // The shared page list is destroyed first, so no page from this test stays registered for
        // later events.
        BookDetailJobsTest.closePages();
        TestApp.stopServer(server);
    }

    @Test
    public void communityPostsPraisesOnceAndReturnsTheCountToTheReader() {
        PopActivity page = open(CommunityFragment.newInstance("青云剑录", "1", "1")); // as the reader opens it
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 2);
        // An empty comment is refused with a toast and sends nothing.
        click(page, R.id.tv_send);
        assertEquals("请输入评论内容", toast());
        ((EditText) page.findViewById(R.id.et_comment_content)).setText("顾老头才是高手");
        click(page, R.id.tv_send);
        // The new comment becomes a third row, shown first.
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 3);
        assertEquals("顾老头才是高手", rowText(page, R.id.lv_community, 0, R.id.tv_comment_content));
        praise(page);
        TestApp.waitFor(() -> "1".equals(rowText(page, R.id.lv_community, 0, R.id.tv_zan_nums)));
        // A second praise of the same comment is refused with a toast, and the count stays at 1.
        praise(page);
        TestApp.waitFor(() -> "您已点赞".equals(toast()));
        assertEquals("1", rowText(page, R.id.lv_community, 0, R.id.tv_zan_nums));
        click(page, R.id.iv_back);
        // Going back sets result code 3 and returns the comment count, "3", as the size extra.
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("3", shadowOf(page).getResultIntent().getStringExtra("size"));
    }

    @Test
    public void communityLoadsTheNextPageAtTheEndAndPageOneOnPull() throws Exception {
        // Eleven comments are added through the server, so book 1 has 13, but only 10 rows arrive
        // on the first page.
        for (int i = 0; i < 11; i++) {
            server("Book/book_comment_add", "{\"book_id\":\"1\",\"info\":\"第" + i + "条\"}");
        }
        PopActivity page = open(CommunityFragment.newInstance("青云剑录", "1", "0"));
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 10);
        View content = ((ViewGroup) page.findViewById(R.id.ptrl_sv)).getChildAt(0);
        // With the content scrolled to its end, an upward drag loads the next page, which brings
        // in the last 3 comments.
        content.scrollTo(0, 100000);
        drag(page.findViewById(R.id.ptrl_sv), 400, 50);
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 13);
        assertEquals("全部评论(13)", text(page, R.id.tv_comment_nums));
        // Back at the top, a downward drag reloads page one, which again holds only 10 rows.
        content.scrollTo(0, 0);
        drag(page.findViewById(R.id.ptrl_sv), 50, 400);
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 10);
    }

    @Test
    public void aRefusedCommentKeepsItsTextAndSaysWhy() {
        // Signed out, the send is refused. The typed text stays in the box so it is not lost.
        TestApp.signOut();
        PopActivity page = open(CommunityFragment.newInstance("青云剑录", "1", "0"));
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 2);
        ((EditText) page.findViewById(R.id.et_comment_content)).setText("好看");
        click(page, R.id.tv_send);
        TestApp.waitFor(() -> "请先登录".equals(toast()));
        assertEquals("好看", text(page, R.id.et_comment_content));
    }

    @Test
    public void aPraiseAnsweredAfterTheListReloadedCountsOnItsComment() {
        PopActivity page = open(CommunityFragment.newInstance("青云剑录", "1", "0"));
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 2);
        // The count that row 1 must show once the praise below is answered.
        int praised = Integer.parseInt(rowText(page, R.id.lv_community, 1, R.id.tv_zan_nums)) + 1;
        ((ViewGroup) page.findViewById(R.id.lv_community)).getChildAt(1).findViewById(R.id.ll_zan).performClick();
        // Spins for at most 10 seconds until a task is queued on the main looper. refresh is then
        // called before that reply is handled, so the praise lands after the list has started to
        // reload.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.yield(); // until the praise's reply waits on the main thread
        }
        ((CommunityFragment) PopActivity.gCurrentFragment).refresh(); // as a pull does
        TestApp.waitFor(() -> rows(page, R.id.lv_community) == 2 && String.valueOf(praised).equals(rowText(page, R.id.lv_community, 1, R.id.tv_zan_nums)));
    }

    @Test
    public void readingHistoryOpensTheLastChapterReadAndClearsOnConfirm() throws Exception {
        // Two reading places are recorded on the server. Row 1 turns out to be book 1, whose
        // recorded chapter is 102.
        server("Book/item_info", "{\"id\":\"102\"}");
        server("Book/item_info", "{\"id\":\"501\"}");
        PopActivity page = open(ReadListFragment.newInstance("", ""));
        TestApp.waitFor(() -> rows(page, R.id.lv_read) == 2);
        assertEquals("落花时节", rowText(page, R.id.lv_read, 0, R.id.tv_book_name));
        tapRow(page, R.id.lv_read, 1);
        assertReader(page, "1", "102", "0");
        click(page, R.id.top_bar_right_textButton);
        // Cancelling the confirm dialog keeps both rows. Confirming clears the list, shows the
        // empty view and empties the server's history too.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick(); // cancel keeps it
        assertEquals(2, rows(page, R.id.lv_read));
        click(page, R.id.top_bar_right_textButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        TestApp.waitFor(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("清空成功", toast());
        assertEquals(0, server("Book/read_list", "{}").getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void readingHistoryLeftBeforeItsListArrivesListsTheBooksWhenItComesBack() throws Exception {
        server("Book/item_info", "{\"id\":\"102\"}");
        PopActivity page = open(ReadListFragment.newInstance("", ""));
        TestApp.waitFor(() -> rows(page, R.id.lv_read) == 1);
        // Leaving and coming back triggers a new list request and shows a loading dialog.
        TestApp.leave(page);
        TestApp.comeBack(page);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Leaving again before the reply arrives must close that loading dialog. Coming back after
        // that must still list the book.
        TestApp.leave(page); // before the list asked for on its return arrives
        TestApp.waitFor(() -> !loading.isShowing());
        TestApp.comeBack(page);
        TestApp.waitFor(() -> rows(page, R.id.lv_read) == 1);
    }

    @Test
    public void readingHistoryPulledToAnEmptyListStopsTheSpinner() throws Exception {
        server("Book/item_info", "{\"id\":\"102\"}");
        PopActivity page = open(ReadListFragment.newInstance("", ""));
        TestApp.waitFor(() -> rows(page, R.id.lv_read) == 1);
        // The history is cleared on the server, so the pull returns an empty list.
        server("Book/clear_read_list", "{}");
        drag(page.findViewById(R.id.ptrl_sv), 50, 400);
        TestApp.waitFor(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Once the empty list arrives, the pulled content must slide back to a translation of 0.
        assertEquals(0f, ((ViewGroup) page.findViewById(R.id.ptrl_sv)).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void messagesListNewestFirstDeleteASwipedRowAndLinkToFeedback() {
        PopActivity page = open(MessageFragment.newInstance("", ""));
        TestApp.waitFor(() -> messages(page).size() == 3);
        // Row 0 carries the message title in tv_username and the time, formatted as month-day
        // hour:minute, in tv_shopname.
        assertEquals("新书上架", ((TextView) messages(page).get(0).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("05-06 20:00", ((TextView) messages(page).get(0).findViewById(R.id.tv_shopname)).getText().toString());
        // The delete button sits in each row's swipe area. Tapping it removes that message, and
        // the next message then moves to the top.
        messages(page).get(0).findViewById(R.id.del_Button).performClick();
        TestApp.waitFor(() -> messages(page).size() == 2);
        assertEquals("五月福利", ((TextView) messages(page).get(0).findViewById(R.id.tv_username)).getText().toString());
        click(page, R.id.iv_write);
        assertEquals(FeedbackFragment.class, opened(page).getClass());
    }

    @Test
    public void messagesPulledToAnEmptyPageStopRefreshingAndAPageWithRowsUncoversThem() throws Exception {
        // The fragment is kept so the test can hand it a reply directly.
        MessageFragment fragment = MessageFragment.newInstance("", "");
        PopActivity page = open(fragment);
        TestApp.waitFor(() -> messages(page).size() == 3);
        View list = page.findViewById(R.id.messages);
        drag(list, 50, 600);
        // An empty page delivered during a pull must end the list's refresh state and show the
        // empty layout.
        fragment.callback(new JSONObject("{\"status\":\"1\",\"data\":{\"list\":[]}}"));
        assertFalse(ReflectionHelpers.getField(list, "mPullRefreshing"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
        // The real reply to the pull arrives afterwards and hides the empty layout again.
        TestApp.waitFor(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.GONE); // the page the pull asked for
        TestApp.waitFor(() -> messages(page).size() == 3);
    }

    @Test
    public void messagesWithoutAUserShowOnlyTheEmptyText() {
        TestApp.signOut();
        PopActivity page = open(MessageFragment.newInstance("", ""));
        // Signed out, the empty text shows right after opening, without waiting for the server.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("您还没有任何消息", text(page, R.id.empty_text));
    }

    private static int rows(Activity page, int listId) {
        // Counts only the rows the list has on screen, not the items in its adapter.
        return ((ViewGroup) page.findViewById(listId)).getChildCount();
    }

    private static void praise(Activity page) {
        ((ViewGroup) page.findViewById(R.id.lv_community)).getChildAt(0).findViewById(R.id.ll_zan).performClick();
        idle();
    }

    /** The message rows on screen (the list's header and footer left out). */
    private static List<View> messages(Activity page) {
        List<View> rows = new ArrayList<>();
        ViewGroup list = page.findViewById(R.id.messages);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_username view, such as the header and footer, are skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_username) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
