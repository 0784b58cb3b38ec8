/*
 * Robolectric tests drive ReadBookActivity on a 240x320dp screen with native graphics, against a
 * stub book server started before each test and stopped after it. Each test opens the reader with
 * an Intent carrying a BookTable and a type extra, then taps the page widget, clicks views, sends
 * key events or hands back activity results. It checks the read position from getReadPos, kept
 * settings, cache files and what the server reports. getReadPos holds the chapter number in the
 * book at index 0, and the start and end offsets of the shown page in the chapter text at indexes
 * 1 and 2. The controller field always holds the latest opened activity, so a test destroys one
 * reader before it opens the next.
 */
package com.lanlevel.app.fragment.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.lanlevel.app.fragment.core.view.readview.OverlappedWidget;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.detail.CommunityFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.quanenor.api.request.BookBook_code_convertRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BookServer;

/**
 * Reading a book in ReadBookActivity against the replacement server. Seed: book 1 (chapters 101-105, 101-102
 * free, 10 coins each after), book 2 (chapters 201-204, all free); user t1 has 100 coins, t2 none. On this small
 * screen every chapter takes a few pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp")
public class ReadBookActivityTest {
    /**
     * Handle from TestApp.startServer, handed back to stopServer in tearDown.
     */
    private BookServer server;
    /**
     * Replaced by every open call; tests reach lifecycle steps such as pause or destroy only
     * through it.
     */
    private ActivityController<ReadBookActivity> controller;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer(server);
    }

    /** Opens the reader as the book pages do: type "1" at chapterId, type "0" where the reader left off. */
    private ReadBookActivity open(String bookId, String chapterId, String type, String isFavs) {
        // The BookTable stands in for what the book pages pass: view_book_item_id is the chapter
        // to open, and is_favs "1" means on the shelf, "0" off it.
        BookTable book = new BookTable();
        book.id = bookId;
        book.title = "书" + bookId;
        book.view_book_item_id = chapterId;
        book.is_favs = isFavs;
        // setup() takes the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(ReadBookActivity.class, new Intent(TestApp.context(), ReadBookActivity.class)
                .putExtra("recommendBooksBean", book).putExtra("type", type)).setup();
        ReadBookActivity a = controller.get();
        // Returns only once the activity holds a bookItemTable, so callers read positions of a
        // loaded chapter.
        TestApp.waitFor(() -> a.bookItemTable != null);
        return a;
    }

    private static BaseReadView page(ReadBookActivity a) {
        // Fetched again on every call rather than kept, because the flip style decides which
        // widget class sits here (OverlappedWidget after tvFlipNone).
        return (BaseReadView) a.flReadWidget.getChildAt(0);
    }

    private static int chapter(ReadBookActivity a) {
        // Chapter number within the book, not the chapter id: chapter 201 of book 2 reads 1.
        return page(a).getReadPos()[0];
    }

    /** A tap on the page at this fraction of its width: left third back, right third forward, middle the menu. */
    private static void tap(ReadBookActivity a, float x) {
        BaseReadView v = page(a);
        // A down and an up at the same point, both at time 0, form a tap rather than a drag; x is
        // a fraction, so 0.9 on a 240px-wide view lands at 216px.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() * x, v.getHeight() / 2f, 0));
        // Both page factories must finish before the next getReadPos, or it would still report the
        // page before the turn.
        TestApp.waitFor(() -> v.getFactoryComplete() && v.getFactoryUpComplete());
    }

    private static void click(View view) {
        // Idling first runs queued main-thread work so the click meets the current layout; idling
        // after runs whatever the click posts. The assert fails if the view has no click listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean marked(ReadBookActivity a) {
        // Drawables loaded from the same resource share a ConstantState, so identity here means
        // the "mark on" image is showing.
        return a.ivAddMark.getBackground().getConstantState() == ContextCompat.getDrawable(a, R.drawable.ic_read_mark_on).getConstantState();
    }

    /** The chapter as the server tells it now to the signed-in user (a free chapter: asking buys nothing). */
    private static Book_itemTable server(String chapterId) {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = chapterId;
        // The raw call result is wrapped in BookItem_infoResponse; tests read user_coin,
        // is_auto_pay and is_favs from the returned chapter.
        return new BookItem_infoResponse(TestApp.call((api, listener) -> api.doBookItem_info(request, listener))).data.info;
    }

    /** Taps to the end of book 1's chapter 2, where chapter 3 (paid) is fetched ahead, and on into it. */
    private static void intoChapter3(ReadBookActivity a) {
        // An end offset equal to the chapter text length means the last page of chapter 2 is
        // showing.
        while (page(a).getReadPos()[2] < a.bookItemTable.info.length()) {
            tap(a, 0.9f);
        }
        // Waiting for the prefetched file of chapter 3 lets the next tap cross straight into it
        // instead of racing the fetch.
        TestApp.waitFor(() -> CacheManager.getInstance().getChapterFile("1", 3) != null);
        // This tap crosses the chapter end; depending on auto-buy and coins it brings up the pay
        // dialog, the charge dialog or the bought chapter.
        tap(a, 0.9f);
    }

    /** Taps the pay dialog's subscribe button. */
    private static void subscribe(ReadBookActivity a) {
        // The dialog appears only after the chapter info arrives, hence the wait.
        TestApp.waitFor(() -> a.readPayDialog != null && a.readPayDialog.isShowing());
        click(a.readPayDialog.findViewById(R.id.tv_subsrcibe_chapter));
    }

    @Test
    public void opensAChapterPagedAndASecondOpeningContinuesOnThatPage() {
        ReadBookActivity a = open("2", "201", "1", "1");
        // Chapter and start offset are compared as one pair: chapter 1, offset 0.
        assertArrayEquals(new int[]{1, 0}, new int[]{chapter(a), page(a).getReadPos()[1]});
        assertTrue(page(a).getHeadLine().length() > 0 && page(a).getReadPos()[2] > 0);
        // The receiver's result shows up in level only after the main looper runs.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, a.level);
        tap(a, 0.9f);
        int[] place = page(a).getReadPos();
        // A single forward tap stays inside chapter 1, which spans several pages, but moves the
        // start past 0.
        assertTrue(place[0] == 1 && place[1] > 0);
        // The first reader is destroyed before the second opens, so the type "0" opening has to
        // restore this exact triple.
        controller.pause().stop().destroy();

        ReadBookActivity again = open("2", "201", "0", "1");
        assertArrayEquals(place, page(again).getReadPos());
    }

    @Test
    public void neighboursFetchedAheadLeaveTheBookToReopenOnThePageLastShown() {
        ReadBookActivity a = open("2", "202", "1", "1");
        while (page(a).getReadPos()[2] < a.bookItemTable.info.length()) {
            tap(a, 0.9f);
        }
        // Reaching the end of chapter 2 prefetches chapter 3; the first page then prefetches
        // chapter 1.
        TestApp.waitFor(() -> CacheManager.getInstance().getChapterFile("2", 3) != null);
        while (page(a).getReadPos()[1] > 0) {
            tap(a, 0.1f);
        }
        TestApp.waitFor(() -> CacheManager.getInstance().getChapterFile("2", 1) != null); // fetched on this page
        int[] place = page(a).getReadPos();
        assertEquals(2, place[0]);
        controller.pause().stop().destroy();

        // Prefetching neighbours leaves the shelf's opening chapter at 202, and reopening from the
        // stored read item lands on the page last shown.
        assertEquals("202", SettingManager.getInstance().getBookReadItem("2")); // the shelf's opening
        ReadBookActivity again = open("2", SettingManager.getInstance().getReadBookItem("2").id, "0", "1"); // 立即阅读's
        assertArrayEquals(place, page(again).getReadPos());
    }

    @Test
    public void pagesTurnAcrossChapterEndsAndStopAtTheFirstAndLastChapters() {
        ReadBookActivity a = open("2", "201", "1", "1");
        // A backward tap on the first page of the first chapter changes nothing.
        tap(a, 0.1f);
        assertArrayEquals(new int[]{1, 0}, new int[]{chapter(a), page(a).getReadPos()[1]});
        int turns = 0;
        // Taps forward until a tap leaves the triple unchanged, the last page of chapter 4; turns
        // also counts that final idle tap.
        for (int[] last = null; !Arrays.equals(last, page(a).getReadPos()); turns++) {
            last = page(a).getReadPos();
            tap(a, 0.9f);
        }
        assertEquals(4, chapter(a));
        // Four chapters of a few pages each need more than 8 taps to cross.
        assertTrue(turns > 8);
        assertNotNull(CacheManager.getInstance().getChapterFile("2", 4)); // prefetched
        // One step back, then back to chapter 4's first page, then one more tap crosses into
        // chapter 3.
        tap(a, 0.1f);
        while (page(a).getReadPos()[1] > 0) {
            tap(a, 0.1f);
        }
        tap(a, 0.1f);
        assertEquals(3, chapter(a));
        // Entering a chapter backwards shows its last page, whose end offset equals the chapter
        // text length.
        assertEquals(server("203").info.length(), page(a).getReadPos()[2]); // its last page

        int start = page(a).getReadPos()[1];
        // Volume up turns a page back; both calls return true, so the key is consumed and does not
        // reach the system volume.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(page(a).getReadPos()[1] < start);
    }

    @Test
    public void menusToggleAndModeThemeBrightnessFontAndFlipStyleApplyAndAreKept() {
        ReadBookActivity a = open("2", "201", "1", "1");
        // A middle tap opens the top and bottom menus.
        tap(a, 0.5f);
        assertEquals(View.VISIBLE, a.mLlBookReadTop.getVisibility());
        assertEquals(View.VISIBLE, a.mLlBookReadBottom.getVisibility());
        click(a.mTvBookReadMode);
        assertTrue(night(a));
        click(a.mTvBookReadSettings);
        assertEquals(View.VISIBLE, a.rlReadAaSet.getVisibility());
        // Theme position 1 is a day theme and leaves night mode; position 5 switches to night.
        a.gvTheme.performItemClick(null, 1, 1);
        assertFalse(night(a));
        a.gvTheme.performItemClick(null, 5, 5); // the night entry
        assertTrue(night(a));
        // Leaving night returns to day theme 1, the last one chosen, not a default.
        click(a.mTvBookReadMode); // back to day, in the day theme chosen
        assertFalse(night(a));
        assertEquals(1, SettingManager.getInstance().getReadTheme());
        // Night is switched on again so the reopened reader is checked for keeping it.
        click(a.mTvBookReadMode);

        // The system value 102 of 255 is 40%: the slider reads 40 and the window brightness is
        // 102/255 = 0.4.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        click(a.tvSystemBrightness);
        assertEquals(40, a.seekbarLightness.getProgress());
        assertEquals(40, SettingManager.getInstance().getBrightness());
        assertEquals(0.4f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // One key step moves the slider from 40 to 45, and a manual change turns off system
        // brightness.
        right(a.seekbarLightness);
        assertEquals(45, SettingManager.getInstance().getBrightness());
        assertFalse(SettingManager.getInstance().getIsSystemBrightness());

        // End offset before the font grows; a larger font fits less text, so the page must end
        // earlier.
        int end = page(a).getReadPos()[2];
        click(a.tvPlusFont);
        right(a.seekbarFontSize);
        // After the plus button and one slider step the size reads 6; the reduce button then
        // brings it to 5, the value the reopened reader shows.
        assertEquals(6, a.seekbarFontSize.getProgress());
        assertTrue(page(a).getReadPos()[2] < end);
        click(a.tvReduceFont);
        click(a.tvFlipNone);
        tap(a, 0.5f);
        assertEquals(View.GONE, a.mLlBookReadTop.getVisibility());
        controller.pause().stop().destroy();
        // After destroy no observer is left on the system brightness setting.
        assertTrue(shadowOf(a.getContentResolver()).getContentObservers(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)).isEmpty());

        ReadBookActivity again = open("2", "201", "1", "1");
        assertTrue(night(again));
        assertTrue(page(again) instanceof OverlappedWidget);
        assertEquals(5, again.seekbarFontSize.getProgress());
        assertEquals(45, again.seekbarLightness.getProgress());
        assertEquals(1, SettingManager.getInstance().getReadTheme());
    }

    /** Night mode as the reader shows it: kept, the mode button offering day, the panels in their night colour. */
    private static boolean night(ReadBookActivity a) {
        // The kept isNight flag must agree with the screen: the mode button offers the other mode
        // and the settings panel has the matching colour.
        boolean night = CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        assertEquals(a.getString(night ? R.string.read_mode_day : R.string.read_mode_night), a.mTvBookReadMode.getText().toString());
        assertEquals(a.getColor(night ? R.color.read_panel_night : R.color.read_panel_day), ((ColorDrawable) a.rlReadAaSet.getBackground()).getColor());
        return night;
    }

    /** A step to the right on a slider, as its user makes it. */
    private static void right(SeekBar bar) {
        // The assert requires the slider to take the key; unhandled keys would return false.
        assertTrue(bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void directoryListsChaptersMarksTheCurrentSortsAndOpensATappedOne() {
        ReadBookActivity a = open("1", "102", "1", "1");
        click(a.mTvBookReadToc);
        // The drawer slides only as frames are drawn, so drawn() is called on each poll.
        TestApp.waitFor(() -> drawn(a).dlRoot.isDrawerOpen(Gravity.LEFT));
        RecyclerView list = a.findViewById(R.id.rv_directory);
        // Waits until all 5 chapters are listed and the last row is bound.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);
        assertEquals("已连载至5章", ((TextView) a.findViewById(R.id.tv_chapter_loading)).getText().toString());
        // The current chapter (position 1, chapter 2) is white; other rows are ffbb33.
        assertEquals(a.getColor(R.color.common_white), row(list, 1).getCurrentTextColor());
        assertEquals(a.getColor(R.color.common_color_ffbb33), row(list, 0).getCurrentTextColor());

        click(a.findViewById(R.id.tv_chapter_sort));
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 5 && row(list, 0) != null
                && row(list, 0).getText().toString().contains("第五章"));
        // After sorting, position 4 holds chapter 1; tapping it opens chapter 1 and closes the
        // drawer.
        click(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_chapterdirectory));
        TestApp.waitFor(() -> chapter(a) == 1 && !drawn(a).dlRoot.isDrawerVisible(Gravity.LEFT));

        click(a.mTvBookReadToc);
        TestApp.waitFor(() -> row(list, 2) != null);
        // Position 2 is chapter 3 in either order of five; as a paid chapter it brings the pay
        // dialog and the reader stays on chapter 1.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_chapterdirectory));
        TestApp.waitFor(() -> a.readPayDialog != null && a.readPayDialog.isShowing()); // chapter 3 is paid
        assertEquals(1, chapter(a));
    }

    /** A frame of the screen, which moves the drawer along. */
    private static ReadBookActivity drawn(ReadBookActivity a) {
        View root = a.getWindow().getDecorView();
        // Draws a full frame into a throwaway bitmap; createBitmap throws on a zero width or
        // height, so the decor view must be laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return a;
    }

    private static TextView row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the row is unbound lets waitFor conditions poll it before the list fills.
        return holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_chaptercontent);
    }

    @Test
    public void bookmarksAreAddedAndRemovedOnThePageListedOpenedAndDeletedFromTheList() {
        ReadBookActivity a = open("2", "201", "1", "1");
        tap(a, 0.9f);
        int[] place = page(a).getReadPos();
        // The mark button toggles: the first click adds, the second deletes, the third adds again.
        click(a.ivAddMark);
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        assertTrue(marked(a));
        click(a.ivAddMark);
        assertEquals("删除书签成功", ShadowToast.getTextOfLatestToast());
        assertFalse(marked(a));
        click(a.ivAddMark);
        // Moves into chapter 2, whose page carries no mark.
        while (chapter(a) == 1) {
            tap(a, 0.9f);
        }
        assertFalse(marked(a));

        click(a.mTvBookReadToc);
        // Pager page 1 holds the bookmark list.
        a.viewPagerBook.setCurrentItem(1);
        ListView marks = a.findViewById(R.id.lv_mark);
        TestApp.waitFor(() -> marks.getAdapter().getCount() == 1);
        marks.performItemClick(null, 0, 0);
        // Opening the mark returns to the exact triple saved with it.
        TestApp.waitFor(() -> Arrays.equals(page(a).getReadPos(), place));
        assertTrue(marked(a));

        // getView builds a fresh row whose delete button works on the same entry; the row is not
        // on screen.
        marks.getAdapter().getView(0, null, marks).findViewById(R.id.tv_mark_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new DBManager(a).getBookMarkList("2").size());
        assertFalse(marked(a));
        // The empty view lives two levels above the list.
        assertEquals(View.VISIBLE, ((View) marks.getParent().getParent()).findViewById(R.id.ll_empty).getVisibility());
        // The page opened from the deleted mark still belongs to chapter 201, and a new mark
        // records that id.
        click(a.ivAddMark); // on the page opened from the mark: its chapter
        assertEquals("201", new DBManager(a).getBookMarkList("2").get(0).chapterId);
    }

    @Test
    public void directoryAndBookmarkTabsTakeAMarkWithoutTheirViewsAndMakeThemAgain() {
        ReadBookActivity a = open("2", "201", "1", "1");
        // as the pager does with a page it leaves: the views go, the fragments stay
        a.getSupportFragmentManager().beginTransaction().detach(a.readDirectoryListFragment).detach(a.markListFragment).commitNow();
        click(a.ivAddMark);
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        a.getSupportFragmentManager().beginTransaction().attach(a.readDirectoryListFragment).attach(a.markListFragment).commitNow();
        click(a.mTvBookReadToc);
        a.viewPagerBook.setCurrentItem(1);
        ListView marks = a.findViewById(R.id.lv_mark);
        TestApp.waitFor(() -> marks.getAdapter().getCount() == 1);
    }

    @Test
    public void buyingAPaidChapterShowsItAndTurnsAutoBuyOn() {
        // User t1 has 100 coins; chapter 103 is paid, so the pay dialog appears on opening.
        TestApp.signIn(TestApp.USER1);
        ReadBookActivity a = open("1", "103", "1", "1");
        subscribe(a);
        TestApp.waitFor(() -> page(a).isPrepared && chapter(a) == 3);
        assertFalse(a.readPayDialog.isShowing());
        assertTrue(page(a).getHeadLine().length() > 0);
        // Buying turns auto-buy on, shown by the open switch.
        TestApp.waitFor(() -> a.ivSwitchOpen.getVisibility() == View.VISIBLE);
        Book_itemTable server = server("101");
        // 100 coins minus one chapter at 10 leaves "90"; the free chapter 101 is asked, so the
        // check buys nothing.
        assertEquals("90", server.user_coin);
        assertEquals("1", server.is_auto_pay);
    }

    @Test
    public void payDialogMetOnTheWayClosesBackToItsChapterOrSendsAGuestToLoginAndAPoorUserToRecharge() {
        ReadBookActivity a = open("1", "102", "1", "1");
        intoChapter3(a);
        // Closing the dialog returns to chapter 2; the wait lasts until the stored read item
        // leaves 103.
        click(a.readPayDialog.findViewById(R.id.iv_close));
        TestApp.waitFor(() -> !"103".equals(SettingManager.getInstance().getBookReadItem("1")));
        assertEquals(2, chapter(a));
        intoChapter3(a);
        // As a guest, subscribing starts the login page for a result.
        subscribe(a);
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
        // Paused while signing in and resumed after the result, as when returning from the login
        // page; request code 10 is the login request.
        controller.pause();
        TestApp.signIn(TestApp.USER1);
        shadowOf(a).receiveResult(login, 10, null);
        controller.resume();
        subscribe(a);
        TestApp.waitFor(() -> chapter(a) == 3);

        // User t2 has no coins; chapter 104 is paid, so subscribing starts the recharge page with
        // request code 6.
        TestApp.signIn(TestApp.USER2);
        ReadBookActivity poor = open("1", "104", "1", "1");
        subscribe(poor);
        Started charge = new Started(poor);
        assertEquals(TestChargeActivity.class.getName(), charge.intent.getComponent().getClassName());
        assertEquals(6, charge.requestCode);
        Dialog first = poor.readPayDialog;
        // Returning from recharge asks for the chapter again, which shows a new dialog instance,
        // still for 104.
        shadowOf(poor).receiveResult(charge.intent, 6, null);
        TestApp.waitFor(() -> poor.readPayDialog != first && poor.readPayDialog.isShowing()); // the chapter asked again
        assertEquals("104", poor.bookItemTable.id);
    }

    /** The activity the reader started for a result. */
    private static class Started {
        final Intent intent;
        final int requestCode;

        Started(ReadBookActivity a) {
            // Each call takes the next queued started activity off the shadow's list, so two
            // Started objects see two different starts.
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            intent = next.intent;
            requestCode = next.requestCode;
        }
    }

    @Test
    public void autoBuySwitchBuysTheNextPaidChapterOnTheWay() {
        ReadBookActivity guest = open("1", "102", "1", "1");
        // A guest turning auto-buy on is sent to login instead.
        click(guest.ivSwitchClose);
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);

        TestApp.signIn(TestApp.USER1);
        ReadBookActivity a = open("1", "102", "1", "1");
        click(a.ivSwitchClose);
        TestApp.waitFor(() -> a.ivSwitchOpen.getVisibility() == View.VISIBLE);
        assertEquals("1", server("101").is_auto_pay);
        // With auto-buy on, crossing into paid chapter 3 buys it without a dialog: 100 − 10 leaves
        // 90.
        while (chapter(a) == 2) {
            tap(a, 0.9f);
        }
        assertEquals(3, chapter(a));
        assertTrue(page(a).getHeadLine().length() > 0);
        assertEquals("90", server("101").user_coin);
        // Turning the switch off sets is_auto_pay back to "0" on the server.
        click(a.ivSwitchOpen);
        TestApp.waitFor(() -> a.ivSwitchClose.getVisibility() == View.VISIBLE);
        assertEquals("0", server("101").is_auto_pay);
    }

    @Test
    public void autoBuyWithoutCoinsOffersLeavingOrRechargeAfterWhichTheChapterIsBought() {
        TestApp.signIn(TestApp.USER2);
        ReadBookActivity a = open("1", "102", "1", "1");
        click(a.ivSwitchClose);
        TestApp.waitFor(() -> a.ivSwitchOpen.getVisibility() == View.VISIBLE);
        // Auto-buy without coins stays on chapter 2 and shows the charge dialog.
        intoChapter3(a);
        assertEquals(2, chapter(a));
        // Cancelling finishes the reader with result code 7.
        click(a.chargeDialog.findViewById(R.id.tv_dialog_cancel));
        assertTrue(a.isFinishing());
        assertEquals(7, shadowOf(a).getResultCode());

        ReadBookActivity b = open("1", "102", "1", "1");
        intoChapter3(b);
        click(b.chargeDialog.findViewById(R.id.tv_dialog_ok));
        Started charge = new Started(b);
        assertEquals(TestChargeActivity.class.getName(), charge.intent.getComponent().getClassName());
        BookBook_code_convertRequest code = new BookBook_code_convertRequest();
        code.code = "WELCOME100";
        // Tops up t2 through the server's code conversion before the recharge result comes back.
        TestApp.call((api, listener) -> api.doBookBook_code_convert(code, listener));
        // Result code 6 makes the reader retry the buy, reaching chapter 3 and leaving 90 coins.
        shadowOf(b).receiveResult(charge.intent, 6, null);
        TestApp.waitFor(() -> chapter(b) == 3);
        assertEquals("90", server("101").user_coin);
    }

    @Test
    public void leavingABookOffTheShelfOffersToAddItAfterLogin() {
        ReadBookActivity onShelf = open("2", "201", "1", "1");
        tap(onShelf, 0.5f);
        // With the menus open, back only hides them and is consumed; ivBack then finishes, as the
        // book is on the shelf.
        assertTrue(onShelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, onShelf.mLlBookReadTop.getVisibility());
        click(onShelf.ivBack);
        assertTrue(onShelf.isFinishing());

        // is_favs "0": back offers the shelf dialog, whose OK sends a guest to login with request
        // code 10.
        ReadBookActivity a = open("2", "201", "1", "0");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        Started login = new Started(a);
        assertEquals(10, login.requestCode);
        assertTrue(PopActivity.gCurrentFragment instanceof UserPreLoginFragment);
        TestApp.signIn(TestApp.USER1);
        shadowOf(a).receiveResult(login.intent, 10, null);
        // Returning signed in closes the shelf dialog; ivBack offers it again and OK adds the book
        // before finishing.
        TestApp.waitFor(() -> !a.bookShelfDialog.isShowing());
        click(a.ivBack);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        TestApp.waitFor(a::isFinishing);
        assertEquals("1", server("201").is_favs);
    }

    @Test
    public void commentsBringBackTheirCountAndMoreOpensTheBookDetail() {
        TestApp.signIn(TestApp.USER1);
        ReadBookActivity a = open("1", "101", "1", "1");
        // The comment count shows the server's 2 on opening.
        assertEquals("2", a.tvCommentNums.getText().toString());
        click(a.mTvBookReadComment);
        Started started = new Started(a);
        assertEquals(2, started.requestCode);
        assertTrue(PopActivity.gCurrentFragment instanceof CommunityFragment);
        // Robolectric does not run started activities, so the community page is built from the
        // captured intent.
        PopActivity community = Robolectric.buildActivity(PopActivity.class, started.intent).setup().get();
        EditText input = community.findViewById(R.id.et_comment_content);
        TestApp.waitFor(() -> input != null && ((ListView) community.findViewById(R.id.lv_community)).getCount() >= 2);
        input.setText("好看");
        click(community.findViewById(R.id.tv_send));
        TestApp.waitFor(() -> ((ListView) community.findViewById(R.id.lv_community)).getAdapter().getCount() == 3);
        click(community.findViewById(R.id.iv_back));
        // Hands the community page's result back to the reader, which raises the count to 3.
        shadowOf(a).receiveResult(started.intent, shadowOf(community).getResultCode(), shadowOf(community).getResultIntent());
        assertEquals("3", a.tvCommentNums.getText().toString());

        click(a.mTvBookReadMore);
        // The more menu's book detail row opens PopActivity with the detail fragment.
        click(a.rlBookDetail);
        assertEquals(PopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PopActivity.gCurrentFragment instanceof BookDetailTotalFragment);
    }

    @Test
    public void openingClearsTheChapterCacheOnlyPast30Mb() throws Exception {
        CacheManager.getInstance().saveChapterFile("9", 1, new Book_itemTable());
        // The chapter file alone is below the 30 MB limit, so clearing keeps it.
        new ClearCacheRunnable(30 * 1024 * 1024).run(); // 30 MB are kept
        assertNotNull(CacheManager.getInstance().getChapterFile("9", 1));
        File big = new File(TFrameworkApp.getInstance().getCacheDir(), "chapters/9/big");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Grows a file to 30 × 1024 × 1024 + 1 = 31457281 bytes beside the chapter under
            // chapters/9, putting the cache past the limit.
            file.setLength(30 * 1024 * 1024 + 1);
        }
        open("2", "201", "1", "1");
        // Opening the reader clears the cache, deleting both the big file and the saved chapter.
        TestApp.waitFor(() -> !big.exists());
        assertNull(CacheManager.getInstance().getChapterFile("9", 1));
    }
}
