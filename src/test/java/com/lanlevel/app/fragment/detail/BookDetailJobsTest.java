/*
 * Robolectric tests of the book detail page, run against a BookServer stub that each test starts
 * and stops through TestApp. A page is opened by storing its fragment in
 * PopActivity.gCurrentFragment and then building a PopActivity. A click that hands over a new page
 * stores the fragment the same way, so opened() reads it and open(null) shows it. Clicks and row
 * taps drain the paused main looper before and after acting. Replies from the server arrive
 * asynchronously, so assertions on them go through TestApp.waitFor. The reader is checked through
 * the intent started from the page, and the static helpers here are also used by
 * CommunityHistoryMessagesTest.
 */
package com.lanlevel.app.fragment.detail;

import static com.lanlevel.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookshelf.BookShelfListFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.directory.BookDirectoryListFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.quanenor.api.table.BookTable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BookServer;

/**
 * The book detail page's jobs against the replacement server. Book 1 (青云剑录) has chapters 101-105, the first two
 * free, 10 coins each after; it has two comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobsTest {
    /**
     * Every activity opened through open(), kept so that tearDown can destroy them all. The list
     * is static because the static helpers share it.
     */
    private static final List<ActivityController<PopActivity>> PAGES = new ArrayList<>();
    private BookServer server;

    @Before
    public void setUp() {
        // A fresh stub server per test, so purchases, shelf changes and comments made by one test
        // are not seen by the next.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Pages are destroyed before the server stops, so none of them stays registered for events
        // after its test ends.
        closePages();
        TestApp.stopServer(server);
    }

    @Test
    public void detailPageShowsTheBookItsShelfStateAndCommentCount() {
        PopActivity page = detail("1");
        assertEquals("林远山", text(page, R.id.tvBookAuthor));
        assertEquals("1260000字", text(page, R.id.tvBookWords));
        assertEquals("已完结", text(page, R.id.tvBookState));
        assertEquals("加入书架", text(page, R.id.tvAddBookshelf));
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.ftl_book_tag)).getChildCount());
        assertTrue(page.findViewById(R.id.tvReadNow).isEnabled());
        click(page, R.id.tvReadNow); // nothing read yet: the first chapter
        // Read Now starts the reader with type "0", while the chapter-row taps in later tests
        // start it with "1".
        assertReader(page, "101", "0");
        assertEquals("评论(2)", ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(1).getText().toString());
        ((AppBarLayout) page.findViewById(R.id.id_appbarlayout)).setExpanded(false, false);
        idle();
        assertEquals("青云剑录", text(page, R.id.topMenuTextTitle));
    }

    @Test
    public void shelfButtonAsksForLoginThenAddsAndRemovesTheBookAndTheShelfFollows() {
        PopActivity page = detail("1");
        // Signed out, the shelf button opens the login page instead of changing the shelf.
        click(page, R.id.tvAddBookshelf);
        assertEquals(UserPreLoginFragment.class, opened(page).getClass());
        TestApp.signIn(TestApp.USER1);
        // The shelf page is opened next to the detail page. Each wait then requires both the
        // button label and the shelf's grid to reflect the change.
        PopActivity shelf = open(new BookShelfListFragment()); // the shelf tab's page
        click(page, R.id.tvAddBookshelf);
        TestApp.waitFor(() -> "已在书架".equals(text(page, R.id.tvAddBookshelf)) && shelved(shelf));
        click(page, R.id.tvAddBookshelf);
        TestApp.waitFor(() -> "加入书架".equals(text(page, R.id.tvAddBookshelf)) && !shelved(shelf));
    }

    @Test
    public void addingToTheShelfWorksWhenTheDetailFailedToLoad() {
        TestApp.signIn(TestApp.USER1);
        // The api.url property is pointed at a server that was started and then stopped, so the
        // detail request fails.
        String api = System.getProperty("api.url");
        BookServer down = BookServer.start(0);
        down.stop();
        System.setProperty("api.url", down.baseUrl()); // the detail request finds no server
        PopActivity page = open(BookDetailTotalFragment.newInstance("", "1", "0"));
        // The property is restored after the page has opened but before the tap, so the add
        // request reaches the running stub even though the detail never loaded.
        System.setProperty("api.url", api);
        click(page, R.id.tvAddBookshelf);
        TestApp.waitFor(() -> "已在书架".equals(text(page, R.id.tvAddBookshelf)));
    }

    private static boolean shelved(Activity shelf) {
        // Scans the shelf grid's adapter for a BookTable with id "1". Items of other types are
        // skipped.
        Adapter books = ((AdapterView<?>) shelf.findViewById(R.id.gv_bookshelf)).getAdapter();
        for (int i = 0; i < books.getCount(); i++) {
            if (books.getItem(i) instanceof BookTable && "1".equals(((BookTable) books.getItem(i)).id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readNowOpensTheReaderWhereTheUserLeftOff() throws Exception {
        TestApp.signIn(TestApp.USER1);
        // Records chapter 102 as user 1's reading place on the server, so Read Now opens there
        // instead of at the first chapter.
        server("Book/item_info", "{\"id\":\"102\"}");
        PopActivity page = detail("1");
        click(page, R.id.tvReadNow);
        assertReader(page, "102", "0");
    }

    @Test
    public void shareSendsTheTitleThroughTheShareSheet() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = detail("1");
        click(page, R.id.ivShare);
        // The share goes out as a chooser intent that wraps an ACTION_SEND intent carrying the
        // book title as its text.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("青云剑录", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buyingAPaidChapterOfTheDetailTabDeductsTheCoinsAndOpensTheReaderAtIt() throws Exception {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = detail("1");
        // Row 2 is chapter 103, the first paid chapter. Buying it opens the reader there with type
        // "1".
        tapRow(page, R.id.lv_directory, 2);
        subscribe("订阅");
        assertReader(page, "103", "1");
        // The 10-coin price leaves a balance of 90, read back from the server as user 1.
        assertEquals("90", server("User/get", "{}").getJSONObject("data").getString("score"));
    }

    @Test
    public void chapterTapsOpenFreeChaptersAskForLoginAndSendTooFewCoinsToRecharge() {
        PopActivity page = detail("1");
        // Row 0 is free chapter 101, which opens even when signed out. Row 3 is paid chapter 104,
        // which first asks for a login.
        tapRow(page, R.id.lv_directory, 0);
        assertReader(page, "101", "1");
        tapRow(page, R.id.lv_directory, 3);
        assertEquals(UserPreLoginFragment.class, opened(page).getClass());
        TestApp.signIn(TestApp.USER2);
        tapRow(page, R.id.lv_directory, 3);
        // User 2 has too few coins, so the pay button offers a recharge, and tapping it starts
        // TestChargeActivity.
        subscribe("余额不足，去充值");
        assertEquals(TestChargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page, R.id.rl_latest); // the latest chapter, 105, is paid too
        TestApp.waitFor(() -> payDialog().isShowing() && "第五章 归来".equals(((TextView) payDialog().findViewById(R.id.tv_tip)).getText().toString()));
    }

    @Test
    public void closingThePayDialogWhileItLoadsClosesItsLoadingDialogToo() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = detail("1");
        AbsListView list = page.findViewById(R.id.lv_directory);
        // The row is clicked without draining the looper, so the pay dialog is closed while the
        // user's coin balance is still being requested. The wait then checks that no loading
        // dialog, recognised by its dialogContent view, stays showing.
        list.performItemClick(list.getChildAt(2), 2, 2); // the user's coins are asked for
        payDialog().findViewById(R.id.iv_close).performClick(); // before they arrive
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.dialogContent) != null));
    }

    @Test
    public void directoryListsEveryChapterSortsAndOpensTheBoughtChapter() throws Exception {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = detail("1");
        click(page, R.id.tv_look_directory);
        assertEquals(BookDirectoryListFragment.class, opened(page).getClass());
        // open(null) shows the directory page that the click stored in gCurrentFragment.
        PopActivity directory = open(null);
        TestApp.waitFor(() -> ((AbsListView) directory.findViewById(R.id.lv_directory)).getChildCount() == 5);
        assertEquals("已连载至5章", text(directory, R.id.tv_chapter_loading));
        // Row 1 (chapter 102) is marked free and row 2 (chapter 103) paid, matching the first two
        // free chapters.
        assertEquals("免费", rowText(directory, 1, R.id.tv_chapterprice));
        assertEquals("付费", rowText(directory, 2, R.id.tv_chapterprice));
        // Sorting reverses the list, so the latest chapter, 105, comes first and row 1 becomes
        // chapter 104.
        click(directory, R.id.tv_chapter_sort);
        TestApp.waitFor(() -> ((AbsListView) directory.findViewById(R.id.lv_directory)).getChildCount() == 5);
        assertEquals("第五章 归来", rowText(directory, 0, R.id.tv_chaptercontent));
        tapRow(directory, R.id.lv_directory, 1);
        subscribe("订阅");
        assertReader(directory, "104", "1");
    }

    @Test
    public void youMayLikeOpensTheOtherBooksDetail() {
        PopActivity page = detail("1");
        // Row 0 of the recommendations grid opens another book's detail page, whose name is
        // checked once its data loads.
        tapRow(page, R.id.gv_like, 0);
        assertEquals(BookDetailTotalFragment.class, opened(page).getClass());
        PopActivity other = open(null);
        TestApp.waitFor(() -> "星海拾光".equals(text(other, R.id.tvBookName)));
    }

    @Test
    public void commentsTabShowsThePraisedCountAndLinksToTheCommunity() {
        TestApp.signIn(TestApp.USER1);
        PopActivity page = detail("1");
        // The first comment starts with one praise, and user 1's praise raises it to two.
        assertEquals("1", rowText(page, R.id.lv_comment, 0, R.id.tv_zan_nums));
        ((ViewGroup) page.findViewById(R.id.lv_comment)).getChildAt(0).findViewById(R.id.ll_zan).performClick();
        TestApp.waitFor(() -> "2".equals(rowText(page, R.id.lv_comment, 0, R.id.tv_zan_nums)));
        click(page, R.id.ll_go_community);
        assertEquals(CommunityFragment.class, opened(page).getClass());
    }

    @Test
    public void commentsTabOfABookWithoutCommentsShowsTheEmptyMessage() {
        // Book 2 has no comments, so the empty message shows and the comments tab has no count in
        // its title.
        PopActivity page = detail("2");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("暂无评论数据", text(page, R.id.ll_empty_text));
        assertEquals("评论", ((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(1).getText().toString());
    }

    /** Opens a book's detail page as the lists do and waits for it to load. */
    private static PopActivity detail(String bookId) {
        PopActivity page = open(BookDetailTotalFragment.newInstance("", bookId, "0"));
        TestApp.waitFor(() -> text(page, R.id.tvBookName).length() > 0);
        return page;
    }

    /** Opens a page in a PopActivity (null: the page a click has just handed over). */
    static PopActivity open(BackHandledFragment fragment) {
        // A null fragment keeps whatever a previous click stored in gCurrentFragment.
        if (fragment != null) {
            PopActivity.gCurrentFragment = fragment;
        }
        // setup() takes the activity through creation to a resumed, visible state before it is
        // recorded and returned.
        PAGES.add(Robolectric.buildActivity(PopActivity.class).setup());
        return PAGES.get(PAGES.size() - 1).get();
    }

    /** Destroys the pages opened, so none stays registered for the events of later tests. */
    static void closePages() {
        for (ActivityController<PopActivity> page : PAGES) {
            // Each page is paused, stopped and destroyed in lifecycle order, and the list is then
            // emptied for the next test.
            page.pause().stop().destroy();
        }
        PAGES.clear();
    }

    /** The page the last click opened in a new PopActivity. */
    static BackHandledFragment opened(Activity from) {
        // getNextStartedActivity consumes the intent it checks, so a later call sees only
        // activities started after this one.
        assertEquals(PopActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The click is expected to have stored the new page in gCurrentFragment, which is returned
        // here.
        return PopActivity.gCurrentFragment;
    }

    private static void assertReader(Activity from, String chapterId, String type) {
        // Book "1" is filled in for the detail tests.
        assertReader(from, "1", chapterId, type);
    }

    /** The last started activity is the reader, for this book at this chapter, opened with this type. */
    static void assertReader(Activity from, String bookId, String chapterId, String type) {
        // The reader may start only after an asynchronous reply, so this waits with peek, which
        // leaves the intent in place, before consuming it.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent reader = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(bookId, ((BookTable) reader.getSerializableExtra("recommendBooksBean")).id);
        assertEquals(chapterId, ((BookTable) reader.getSerializableExtra("recommendBooksBean")).view_book_item_id);
        assertEquals(type, reader.getStringExtra("type"));
    }

    /** Waits for the pay dialog to show this button label, then taps it. */
    private static void subscribe(String label) {
        // Waits until a pay dialog exists and its button shows exactly this label before tapping
        // it. The idle afterwards runs the work the tap posts.
        TestApp.waitFor(() -> payDialog() != null && label.equals(((TextView) payDialog().findViewById(R.id.tv_subsrcibe_chapter)).getText().toString()));
        payDialog().findViewById(R.id.tv_subsrcibe_chapter).performClick();
        idle();
    }

    private static Dialog payDialog() {
        // Keeps the last ReadPayDialog in the order the dialogs were shown, or returns null if
        // none has been shown.
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = dialog instanceof ReadPayDialog ? dialog : last;
        }
        return last;
    }

    static void tapRow(Activity page, int listId, int row) {
        AbsListView list = page.findViewById(listId);
        // row indexes the list's visible children and is also passed as the position. This matches
        // only while the list's first item is the first visible child.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    private static String rowText(Activity page, int row, int id) {
        return rowText(page, R.id.lv_directory, row, id);
    }

    static String rowText(Activity page, int listId, int row, int id) {
        // Reads the text of one view inside a visible row. It fails with a null pointer if either
        // the row or the view is missing.
        return ((TextView) ((ViewGroup) page.findViewById(listId)).getChildAt(row).findViewById(id)).getText().toString();
    }

    static void click(Activity page, int id) {
        // Draining the looper first lets pending layout and posted work finish. Draining after
        // runs what the click posted.
        idle();
        page.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper, but not work still waiting on
        // the network.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the replacement server directly, as user 1. */
    static JSONObject server(String route, String body) throws Exception {
        // The token for user 1 is always sent, whatever the route. Writing a body on an
        // HttpURLConnection sends the request as a POST.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("api.url") + "/" + route
                + "?token=" + TestApp.USER1).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // The reply is decoded as UTF-8 and parsed as one JSON object. A non-JSON reply throws
            // out of the test.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
