/*
 * Drives the bookshelf, search, settings and web pages of the running app in Robolectric against
 * the replacement server. Tests prepare data through the app's ApiClient. signIn loads user 1,
 * favs puts books on that user's server shelf one request at a time, and shelf combines both and
 * waits until the grid shows the books plus the add tile. search builds a PopActivity around a new
 * SearchFragment placed in the static gCurrentFragment slot. searchFor types the words and presses
 * the search button. Results are read back from views, toasts, started intents and further server
 * calls.
 */
package com.lanlevel.app.activity;

import static com.lanlevel.app.TestApp.text;
import static com.lanlevel.app.TestApp.toast;
import static com.lanlevel.app.activity.MainScreenJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.choose.FeaturedTabTest;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.read.ReadListFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.response.BookFavs_listsResponse;
import com.quanenor.api.table.BookTable;

import java.util.Arrays;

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

/** The bookshelf, search, settings and web pages, in the running app against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSearchJobsTest {
    private BookServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        SharedPrefsUtil.getInstance(TestApp.context()).setFirstRun("1");
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
    }

    @Test
    public void theShelfOpensABookGoesToTheFeaturedTabSharesAndDeletesOnTheServer() {
        BTCMainActivity main = shelf("1", "2"); // newest first: 2, 1, the add tile
        GridView grid = main.findViewById(R.id.gv_bookshelf);
        // Position 0 is the newest book, book 2. Clicking it starts ReadBookActivity with the book
        // as a serializable extra once a reply is in, hence the wait.
        grid.performItemClick(null, 0, 0);
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("星海拾光", ((BookTable) read.getSerializableExtra("recommendBooksBean")).title);

        // Position 2, past the two books, is the add tile. It switches the main screen to the
        // featured tab's ChooseFragment.
        grid.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseFragment && f.isVisible()));

        // toprightbtn enters edit mode, where the edit bar replaces the bottom tab bar.
        click(main, R.id.toprightbtn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlEdit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlBottomBar).getVisibility());
        click(main, R.id.rlSelect); // all
        click(main, R.id.rlShare);
        assertEquals("不可多项分享", toast());
        click(main, R.id.rlSelect); // none
        // Only position 1, book 1, is chosen now, so sharing one book is allowed.
        grid.performItemClick(null, 1, 1);
        click(main, R.id.rlShare);
        // A single chosen book is shared through a chooser. The wrapped intent carries the book's
        // title as EXTRA_TEXT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("青云剑录", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Delete removes the chosen book 1. The grid reloads to book 2 plus the add tile, a count
        // of 2.
        click(main, R.id.rlDelete);
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("删除成功", toast());
        // Reads the shelf straight from the server with user 1's token, to check the delete
        // reached the server and not only the grid.
        BookFavs_listsResponse onServer = new BookFavs_listsResponse(TestApp.call((api, reply) -> api.doBookFavs_lists(new BookFavs_listsRequest(), reply)));
        assertEquals(1, onServer.data.list.size());
        assertEquals("2", onServer.data.list.get(0).id);
    }

    @Test
    public void theShelfLinksOpenSearchAndTheReadingListOrLoginFirst() {
        BTCMainActivity main = shelf("1");
        click(main, R.id.iv_search);
        assertTrue(PopActivity.gCurrentFragment instanceof SearchFragment);
        // With a user signed in, this label opens the reading list. After signOut the same label
        // opens the login page instead.
        click(main, R.id.tv_sex_girl);
        assertTrue(PopActivity.gCurrentFragment instanceof ReadListFragment);
        TestApp.signOut();
        click(main, R.id.tv_sex_girl);
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
    }

    @Test
    public void shareAndDeleteWithNoBookChosenAskForOne() {
        BTCMainActivity main = shelf("1");
        // In edit mode with nothing chosen, share and delete each only toast. Back then leaves
        // edit mode and shows the tab bar again.
        click(main, R.id.toprightbtn);
        click(main, R.id.rlShare);
        assertEquals("请选择一项您要分享的项", toast());
        click(main, R.id.rlDelete);
        assertEquals("请选择一项您要删除的项", toast());
        click(main, R.id.backbtn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottomBar).getVisibility());
    }

    @Test
    public void aShelfRefreshWhileTheShelfHasNoViewReloadsItWhenItShowsAgain() {
        BTCMainActivity main = shelf("1");
        // Detaching destroys the shelf's view while the fragment stays in the manager, so the
        // refresh event arrives while there is no grid.
        Fragment shelf = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        main.getSupportFragmentManager().beginTransaction().detach(shelf).commitNow();
        // Book 2 is added on the server before the refresh event is posted. The loading dialog the
        // event opens closes once the reply is handled.
        favs("2");
        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !loading.isShowing());
        // Reattaching creates the view again. It must show books 1 and 2 plus the add tile from
        // the reloaded data, a count of 3.
        main.getSupportFragmentManager().beginTransaction().attach(shelf).commitNow();
        GridView grid = main.findViewById(R.id.gv_bookshelf);
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void aSearchIsSavedShowsItsCountPagesOnScrollAndOpensABook() {
        server.copyBook("1", 11); // with 北境烽烟, 13 books by 林远山
        PopActivity page = search();
        // The hot-search tags come from the server; seven are expected.
        assertEquals(7, ((FlowTagLayout) page.findViewById(R.id.ftl_hot_search)).getChildCount());
        searchFor(page, "林远山");
        RecyclerView list = page.findViewById(R.id.rv_search_list);
        // Results arrive 10 to a page, so 13 books need a first page of 10 and a second of 3.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("13", text(page, R.id.tv_bookNums));
        // The typed words are saved as the only history entry.
        assertEquals(Arrays.asList("林远山"), SharedPrefsUtil.getInstance(page).getSearchHistory());
        // Scrolls 40 pixels on each check until the second page has been appended: 10 + 3 = 13
        // items.
        TestApp.waitFor(() -> {
            list.scrollBy(0, 40);
            return list.getAdapter().getItemCount() == 13;
        });
        // The first row opens the book's detail page.
        list.getChildAt(0).performClick();
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);

        click(page, R.id.backbtn); // back to the hot words and the history
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search).getVisibility());
        // The history tags show the one saved search.
        assertEquals(1, ((FlowTagLayout) page.findViewById(R.id.ftl_history_search)).getChildCount());
    }

    @Test
    public void anEmptyResultSaysSoAndClearingTheHistoryEmptiesIt() {
        PopActivity page = search();
        // Searching with an empty box only toasts and sends nothing.
        click(page, R.id.ll_search_right);
        assertEquals("请输入搜索内容", toast());
        searchFor(page, "没有这本书");
        TestApp.waitFor(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.no_search_book), text(page, R.id.ll_empty_text));
        assertEquals("0", text(page, R.id.tv_bookNums));
        click(page, R.id.backbtn);
        // tv_clear empties both the tag layout and the stored history. iv_clear on a history that
        // is already empty only toasts that there is none.
        click(page, R.id.tv_clear);
        assertEquals(0, ((FlowTagLayout) page.findViewById(R.id.ftl_history_search)).getChildCount());
        assertTrue(SharedPrefsUtil.getInstance(page).getSearchHistory().isEmpty());
        click(page, R.id.iv_clear);
        assertEquals("暂无历史纪录", toast());
    }

    @Test
    public void scrollEventsBeforeAPagesReplyAskForTheNextPageOnce() throws Exception {
        server.copyBook("1", 20); // with 北境烽烟, 22 books by 林远山: 3 pages
        PopActivity page = search();
        searchFor(page, "林远山");
        RecyclerView list = page.findViewById(R.id.rv_search_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        FeaturedTabTest.scrollToEndBeforeReplies(list); // several scroll events at the second-to-last row
        FeaturedTabTest.settle();
        // Exactly the first two pages are expected, 10 + 10 = 20 items. A repeated request for
        // page two, or an early one for page three, would push the count past 20.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void logoutInTheSettingsShowsTheMyTabLoggedOutAndEmptiesTheShelf() {
        TestApp.signIn(TestApp.USER1);
        // Book 1 on user 1's shelf, so the grid holds it plus the add tile, a count of 2.
        favs("1");
        ActivityController<BTCMainActivity> controller = Robolectric.buildActivity(BTCMainActivity.class).setup();
        BTCMainActivity main = controller.get();
        GridView grid = main.findViewById(R.id.gv_bookshelf);
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 2);
        click(main, R.id.tab_my);
        click(main, R.id.rl_my_setting);
        PopActivity settings = Robolectric.buildActivity(PopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings page formats setting_version with the version name 1.0.
        assertEquals(main.getString(R.string.setting_version, "1.0"), text(settings, R.id.tv_setting_version));
        // The main screen is paused while settings is in front, as on a device, so the logout's
        // effects reach it on resume.
        controller.pause();
        click(settings, R.id.tv_setting_logout);
        assertTrue(settings.isFinishing());
        // On resume, the my tab shows the logged-out layout, and the shelf reloads without a user
        // down to the add tile alone.
        controller.resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_usrwithoutlogin).getVisibility());
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 1);
    }

    @Test
    public void aWebPageLoadsItsUrlUnderItsTitle() {
        TestApp.signIn(TestApp.USER1);
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        click(main, R.id.tab_my);
        // The advice row opens a WebViewFragment in PopActivity. Its title and url are checked on
        // the page built from the queued intent.
        click(main, R.id.rl_myadvice);
        assertTrue(PopActivity.gCurrentFragment instanceof WebViewFragment);
        PopActivity page = Robolectric.buildActivity(PopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.friendspage), text(page, R.id.tv_web_title));
        assertEquals("https://www.facebook.com/examplepage", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // The web page's back button only finishes the page and starts nothing.
        click(page, R.id.iv_web_back);
        assertTrue(page.isFinishing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** The main screen of the signed-in user 1 with these books put on the shelf first. */
    private BTCMainActivity shelf(String... bookIds) {
        TestApp.signIn(TestApp.USER1);
        favs(bookIds);
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_bookshelf);
        // One tile per book plus the add tile, so shelf("1", "2") waits for a count of 3.
        TestApp.waitFor(() -> grid.getAdapter().getCount() == bookIds.length + 1);
        return main;
    }

    /**
     * Each id is its own favourite request through ApiClient with the current token. Each request
     * is waited for before the next is sent, and the replies are not checked.
     */
    private static void favs(String... bookIds) {
        for (String id : bookIds) {
            BookFavsRequest request = new BookFavsRequest();
            request.book_id = id;
            TestApp.call((api, reply) -> api.doBookFavs(request, reply));
        }
    }

    private static PopActivity search() {
        // PopActivity shows the fragment in this static slot, so the slot must be set before the
        // activity is built.
        PopActivity.gCurrentFragment = SearchFragment.newInstance("", "");
        return Robolectric.buildActivity(PopActivity.class).setup().get();
    }

    /**
     * Sets the text, then clicks the search button, draining the looper so the search has been
     * sent before the caller waits for results.
     */
    private static void searchFor(PopActivity page, String words) {
        ((EditText) page.findViewById(R.id.et_search_content)).setText(words);
        click(page, R.id.ll_search_right);
    }
}
