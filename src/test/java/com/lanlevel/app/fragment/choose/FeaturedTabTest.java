/*
 * Drives the featured page of the main screen: ChooseFragment holds a pager of a boy page (item 0)
 * and a girl page (item 1), each loading its own index feed from a BookServer started per test.
 * openFeatured builds the main screen, taps the tab, finds ChooseFragment and waits until both
 * pages hold a reply; girl() and boy() then look the pages up among its child fragments on every
 * call. Clicks that open pages are read through opened, which captures the page PopActivity will
 * show. The public static helpers here are shared with CategoryTabTest.
 */
package com.lanlevel.app.fragment.choose;

import static com.lanlevel.app.fragment.category.CategoryTabTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.BTCMainActivity;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.choose.RVMainRecommendAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.category.CategoryBangFragment;
import com.lanlevel.app.fragment.category.CategoryChannelFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.IndexGetRequest;
import com.quanenor.api.table.BookTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BookServer;

/** The featured tab ("精选") of the main screen against the replacement server: its two feeds and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTabTest {
    /**
     * Section containers that show when the feed has books and hide when every list is empty.
     */
    private static final int[] SECTIONS = {R.id.rl_ad, R.id.rv_ad, R.id.ll_recommend, R.id.ll_new, R.id.ll_main_recommend, R.id.ll_changxiao};
    private BookServer server;
    private BTCMainActivity main;
    private ChooseFragment choose;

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
    public void withoutASessionTheGirlPageShowsAndTapsAndSwipesSwitch() {
        ViewPager pager = openFeatured().vpChoose;
        // Without a session the girl page, item 1, is shown and its label is white.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xffffffff, choose.tvSexGirl.getCurrentTextColor());
        tap(choose.tvSexBoy);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xffffffff, choose.tvSexBoy.getCurrentTextColor());
        pager.setCurrentItem(1); // a swipe ends the same way
        assertEquals(0xffffffff, choose.tvSexGirl.getCurrentTextColor());
        // The label colours follow the page change, not only the tap: the unselected label turns
        // c73737584.
        assertEquals(TestApp.context().getResources().getColor(R.color.c73737584), choose.tvSexBoy.getCurrentTextColor());
    }

    @Test
    public void aSignedInUsersSexPicksThePage() {
        TestApp.signIn(TestApp.USER1); // sex "1"
        assertEquals(0, openFeatured().vpChoose.getCurrentItem());
    }

    @Test
    public void eachPageShowsItsSexsFeedAndAPullReloadsIt() {
        openFeatured();
        // Each page's recommend grid shows its own feed, so the titles differ between the two
        // pages.
        assertEquals(Arrays.asList("落花时节", "夏日风铃"), titles(girl().gvRecommend));
        assertEquals(Arrays.asList("青云剑录", "北境烽烟"), titles(boy().gvRecommend));
        for (int id : SECTIONS) {
            assertEquals(View.VISIBLE, girl().getView().findViewById(id).getVisibility());
        }
        assertEquals(4, girl().rvNew.getAdapter().getItemCount());
        // The first child of the pull layout is the content that slides down while refreshing.
        View content = girl().ptrlSv.getChildAt(0);
        pull(girl().ptrlSv, 300);
        assertTrue(content.getTranslationY() > 0); // refreshing
        TestApp.waitFor(() -> content.getTranslationY() == 0);
        // The reload fills the hot list again, with 4 books.
        assertEquals(4, girl().hotModels.size());
    }

    @Test
    public void sectionsWithoutBooksHide() throws Exception {
        openFeatured();
        String none = "{\"text\":\"\",\"list\":[]}";
        // With every list and both ad lists empty, each section in SECTIONS must turn GONE.
        girl().callback(new JSONObject("{\"status\":\"1\",\"data\":{\"ad_list1\":[],\"ad_list2\":[],\"hots_list\":" + none
                + ",\"news_list\":" + none + ",\"best_list\":" + none + ",\"changxiao_list\":" + none + "}}"));
        for (int id : SECTIONS) {
            assertEquals(View.GONE, girl().getView().findViewById(id).getVisibility());
        }
    }

    @Test
    public void aBookAnywhereInTheFeedOpensItsDetail() {
        openFeatured();
        NewGirlChooseFragment page = girl();
        // Item 1 of each of the four lists; each tap must open the detail page with that book's id
        // in param2.
        String[] ids = {page.recommendModels.get(1).id, page.newBookModels.get(1).id, page.mainRecommendModels.get(1).id,
                page.hotModels.get(1).id};
        Runnable[] taps = {() -> page.gvRecommend.performItemClick(null, 1, 1), () -> row(page.rvNew, 1).performClick(),
                () -> row(page.rvMainRecommend, 1).performClick(), () -> page.gvHot.performItemClick(null, 1, 1)};
        for (int i = 0; i < taps.length; i++) {
            Fragment detail = opened(main, taps[i]);
            assertSame(BookDetailTotalFragment.class, detail.getClass());
            assertEquals(ids[i], arg(detail, 2));
        }
    }

    @Test
    public void aBannerOrAdOpensWhatItsTypeNames() {
        openFeatured();
        NewGirlChooseFragment page = girl(); // banner: ads 3-6, strip: ads 7-9 of the seed
        // Banner slides 0 to 3 each carry a different target type: a book, a category, a search
        // with its keyword, and a web page.
        Fragment book = opened(main, () -> page.allListAbSlidingPlayView.get(0).performClick());
        assertEquals(Arrays.asList(BookDetailTotalFragment.class, "5"), Arrays.asList(book.getClass(), arg(book, 2)));
        Fragment cate = opened(main, () -> page.allListAbSlidingPlayView.get(1).performClick());
        assertEquals(Arrays.asList(CategoryChannelFragment.class, "5"), Arrays.asList(cate.getClass(), arg(cate, 2)));
        Fragment search = opened(main, () -> page.allListAbSlidingPlayView.get(2).performClick());
        assertEquals(Arrays.asList(SearchFragment.class, "江湖", "2"), Arrays.asList(search.getClass(), arg(search, 1), arg(search, 2)));
        Fragment web = opened(main, () -> page.allListAbSlidingPlayView.get(3).performClick());
        assertEquals(Arrays.asList(WebViewFragment.class, "https://example.com/"), Arrays.asList(web.getClass(), arg(web, 2)));
    }

    @Test
    public void rechargeSignInAndSalaryAskForLoginFirst() {
        openFeatured();
        // Without a session the three shortcut rows 0 to 2 each open the login page instead.
        for (int i = 0; i < 3; i++) {
            // A per-iteration copy, since the lambda cannot capture the changing loop index.
            int position = i;
            assertSame(UserPreLoginFragment.class, opened(main, () -> row(girl().rvAd, position).performClick()).getClass());
        }
        TestApp.signIn(TestApp.USER1);
        row(girl().rvAd, 0).performClick();
        // Once signed in, row 0 starts TestChargeActivity directly, with an empty mParam2, rather
        // than a page in PopActivity.
        Intent charge = shadowOf(main).getNextStartedActivity();
        assertEquals(TestChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("", charge.getStringExtra("mParam2"));
        assertSame(UserSignFragment.class, opened(main, () -> row(girl().rvAd, 1).performClick()).getClass());
        assertSame(UserSalaryFragment.class, opened(main, () -> row(girl().rvAd, 2).performClick()).getClass());
    }

    @Test
    public void moreOpensTheSectionsRankedListWhosePagesLoadOnScroll() {
        openFeatured();
        int[] rows = {R.id.rl_recommend_more, R.id.rl_new_more, R.id.rl_main_recommend_more, R.id.rl_hot_more};
        // The list type each More row passes in param3.
        List<String> types = Arrays.asList("end", "end", "favs", "hits");
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            Fragment ranked = opened(main, () -> girl().getView().findViewById(row).performClick());
            assertEquals(Arrays.asList(CategoryBangFragment.class, types.get(i)), Arrays.asList(ranked.getClass(), arg(ranked, 3)));
        }
        // gCurrentFragment still holds the page the last More row opened, so building PopActivity
        // again shows it with its title.
        PopActivity ranked = Robolectric.buildActivity(PopActivity.class).setup().get();
        assertEquals("畅销", ((TextView) ranked.findViewById(R.id.top_bar_title)).getText().toString());
        RecyclerView list = ranked.findViewById(R.id.recycleview);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10); // all 11 books, 10 a page
        // Scrolling to the end loads the second page with the eleventh book.
        scrollToEnd(list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aFeedReplyThatComesAfterItsViewIsGoneIsDropped() {
        // A reply fetched up front and fed to each feed after its activity is gone; the test has
        // no assertion and passes only if no callback throws.
        JSONObject reply = TestApp.call((api, done) -> api.doIndexGet(new IndexGetRequest(), done));
        for (BaseFrameFragment feed : new BaseFrameFragment[] {NewBoyChooseFragment.newInstance("", ""),
                NewGirlChooseFragment.newInstance("", ""), new BoyChooseFragment(), new GirlChooseFragment()}) {
            TestApp.leave(open(feed).getActivity());
            ((ApiClient.OnSuccessListener) feed).callback(reply);
        }
    }

    @Test
    public void theOlderFeedsNewBooksStartBelowBothHeadersAndTheirFooterOpensNoBook() {
        BoyChooseFragment boy = open(new BoyChooseFragment());
        GirlChooseFragment girl = open(new GirlChooseFragment());
        TestApp.waitFor(() -> boy.newBookModels.size() > 0 && girl.newBookModels.size() > 0);
        Fragment[] pages = {boy, girl};
        ListView[] lists = {boy.rvNew, girl.rvNew};
        String[] firsts = {boy.newBookModels.get(0).id, girl.newBookModels.get(0).id};
        for (int i = 0; i < pages.length; i++) {
            ListView list = lists[i];
            // Position 2 is the first book, below the two header rows; the detail page gets its id
            // in param2.
            assertEquals(firsts[i], arg(opened(pages[i].getActivity(), () -> list.performItemClick(null, 2, 2)), 2));
            list.performItemClick(null, list.getCount() - 1, 0); // the footer
            // The footer tap must start no activity.
            assertNull(shadowOf(pages[i].getActivity()).getNextStartedActivity());
        }
    }

    @Test
    public void aRowReboundToABookWithoutTagsShowsNone() {
        assertEquals(0, tagsAfterRebind(new RVMainRecommendAdapter(taggedThenBare(), TestApp.context()), R.id.fl_recommend));
    }

    /** Starts the main screen and opens the featured tab, both feeds loaded. */
    private ChooseFragment openFeatured() {
        main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        // Lets posted startup work run before the tab click.
        shadowOf(Looper.getMainLooper()).idle();
        // tap idles around the click so the tab switch completes and ChooseFragment is added.
        tap(main.findViewById(R.id.tab_category));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ChooseFragment) {
                choose = (ChooseFragment) page;
            }
        }
        // Both child pages must exist and hold their first index reply before any test reads their
        // views.
        TestApp.waitFor(() -> boy() != null && girl() != null && boy().indexGetResponse != null && girl().indexGetResponse != null);
        return choose;
    }

    private NewBoyChooseFragment boy() {
        return page(NewBoyChooseFragment.class);
    }

    private NewGirlChooseFragment girl() {
        return page(NewGirlChooseFragment.class);
    }

    private <T> T page(Class<T> type) {
        // Searches ChooseFragment's child fragments on every call, returning null until a page of
        // that type is attached.
        for (Fragment page : choose.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's clicks wait for the looper
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a click opens in PopActivity. */
    public static Fragment opened(Activity from, Runnable click) {
        // Cleared first so a click that opens nothing yields null rather than a page an earlier
        // click left.
        PopActivity.gCurrentFragment = null;
        click.run();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees one
        // start; if nothing started it is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PopActivity.class.getName(), next.getComponent().getClassName());
        return PopActivity.gCurrentFragment;
    }

    public static String arg(Fragment page, int n) {
        // Reads the string argument "param" plus n, so n = 2 reads param2; it throws if the page
        // has no arguments.
        return page.getArguments().getString("param" + n);
    }

    public static View row(RecyclerView list, int position) {
        // The row must already be laid out; otherwise no holder is found and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(GridView grid) {
        // Reads the second child of each laid-out grid cell as its title; cells not laid out are
        // not counted.
        String[] titles = new String[grid.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString();
        }
        return Arrays.asList(titles);
    }

    /** A finger drags from the top down by dy pixels and lets go. */
    public static void pull(View view, int dy) {
        // All four events share one timestamp at x = 100; with dy = 300 the y values are 10, 160,
        // 310 and 310 for the down, the two moves and the up.
        long now = SystemClock.uptimeMillis();
        float[] ys = {10, 10 + dy / 2f, 10 + dy, 10 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A book with two tags, then one without. */
    public static List<BookTable> taggedThenBare() {
        // The tagged book's tags are one comma-separated string of two; bare leaves tags unset.
        BookTable tagged = new BookTable(), bare = new BookTable();
        tagged.abst = bare.abst = "";
        tagged.tags = "武侠,热血";
        return new ArrayList<>(Arrays.asList(tagged, bare));
    }

    /** Binds one row to the adapter's first book, then to its second, and counts the tag chips the row shows. */
    public static int tagsAfterRebind(RecyclerView.Adapter adapter, int tags) {
        // One holder is made with a throwaway FrameLayout parent and view type 0, then bound
        // twice, as a recycled row is.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(TestApp.context()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // tags is the id of the chip container; a count of 0 means the second bind removed the
        // first book's chips.
        return ((ViewGroup) row.itemView.findViewById(tags)).getChildCount();
    }

    /** Scrolls a list to its end without letting any reply in. */
    public static void scrollToEndBeforeReplies(RecyclerView list) {
        // No looper idle between steps, so replies and posted callbacks wait; at most 200 steps of
        // 40 pixels, 8000 in all.
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
        }
    }

    /** Lets the replies still on their way arrive. */
    public static void settle() throws InterruptedException {
        // Half a second for replies to come back, then idling the main looper delivers what they
        // posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list a little at a time to its end, as a finger does. */
    public static void scrollToEnd(RecyclerView list) {
        // Idles after every 40-pixel step so load-more listeners and replies run as the list
        // moves; at most 100 steps, 4000 pixels.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
