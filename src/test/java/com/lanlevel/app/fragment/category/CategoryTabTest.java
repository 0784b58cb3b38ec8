/*
 * Drives the category tab, the ranked-list page and the category page with its filters against a
 * BookServer started before and stopped after each test. Pages are opened either by clicks on the
 * main screen, read back through FeaturedTabTest.opened, or alone through open, which puts a page
 * in PopActivity's static gCurrentFragment and builds that activity. Replies arrive
 * asynchronously, so tests wait with TestApp.waitFor on adapter counts or visibility and idle the
 * main looper where clicks or scroll callbacks are posted. Expected counts follow the server's
 * data: 11 books in all, 10 to a page.
 */
package com.lanlevel.app.fragment.category;

import static com.lanlevel.app.fragment.choose.FeaturedTabTest.arg;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.opened;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.pull;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.row;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.scrollToEnd;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.scrollToEndBeforeReplies;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.settle;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.taggedThenBare;
import static com.lanlevel.app.fragment.choose.FeaturedTabTest.tagsAfterRebind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.app.R;
import com.lanlevel.app.TestApp;
import com.lanlevel.app.activity.BTCMainActivity;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BookServer;

/** The category tab, the ranked lists and one category with its filters, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
    /**
     * A success reply with an empty list and one total page, fed straight to callback to reach the
     * empty state without asking the server.
     */
    private static final String EMPTY_PAGE = "{\"status\":\"1\",\"data\":{\"list\":[],\"pageInfo\":{\"page\":\"1\",\"totalPage\":\"1\"}}}";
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
    public void theHeadGridOpensRankedListsAndTheChannelsOpenACategory() {
        BTCMainActivity main = Robolectric.buildActivity(BTCMainActivity.class).setup().get();
        // Lets posted startup work run so the tab views exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView head = main.findViewById(R.id.gv_cate_head), girls = main.findViewById(R.id.gv_girl_channel);
        GridView boys = main.findViewById(R.id.gv_boy_channel);
        // Four head entries and three channels per grid must be laid out before items can be
        // clicked through their child views.
        TestApp.waitFor(() -> head.getChildCount() == 4 && girls.getChildCount() == 3 && boys.getChildCount() == 3);
        // Head item 1 opens the ranked list titled in param1, with list type favs in param3.
        Fragment ranked = opened(main, () -> head.performItemClick(head.getChildAt(1), 1, 1));
        assertEquals(Arrays.asList(CategoryBangFragment.class, "收藏榜", "favs"), Arrays.asList(ranked.getClass(), arg(ranked, 1), arg(ranked, 3)));
        Fragment girl = opened(main, () -> girls.performItemClick(girls.getChildAt(1), 1, 1));
        assertEquals(Arrays.asList(CategoryChannelFragment.class, "古言", "5"), Arrays.asList(girl.getClass(), arg(girl, 1), arg(girl, 2)));
        Fragment boy = opened(main, () -> boys.performItemClick(boys.getChildAt(2), 2, 2));
        assertEquals(Arrays.asList(CategoryChannelFragment.class, "武侠", "3"), Arrays.asList(boy.getClass(), arg(boy, 1), arg(boy, 2)));
    }

    @Test
    public void aPullStartsARankedListOverAndAnEmptyOneShowsItsMessageAndStopsTheSpinner() throws Exception {
        CategoryBangFragment ranked = open(CategoryBangFragment.newInstance("人气榜", "", "hits"));
        RecyclerView list = ranked.mRecycleView;
        // The first page holds 10 rows; scrolling to the end asks for page 2, which adds the
        // eleventh book.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull clears the rows at once, so the count is 0 before the reload brings page one back
        // and the content slides back to translation 0.
        pull(ranked.ptrlSv, 300);
        assertEquals(0, list.getAdapter().getItemCount());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getTranslationY() == 0);

        pull(ranked.ptrlSv, 300);
        // Feeding the empty page while the second pull is refreshing must show the list_empty
        // message, hide the list and reset its translation, ending the refresh.
        ranked.callback(new JSONObject(EMPTY_PAGE));
        assertEquals(View.VISIBLE, ranked.llEmpty.getVisibility());
        assertEquals(TestApp.context().getString(R.string.list_empty), ranked.llEmptyText.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getTranslationY(), 0);
    }

    @Test
    public void aRankedListReplyThatComesAfterItsViewIsGoneIsDropped() throws Exception {
        // No assertion: the test passes only if callback returns without throwing once the
        // activity has been left.
        CategoryBangFragment ranked = open(CategoryBangFragment.newInstance("人气榜", "", "hits"));
        TestApp.leave(ranked.getActivity());
        ranked.callback(new JSONObject(EMPTY_PAGE));
    }

    @Test
    public void aCategoryFiltersByOneValueARowAndAllClearsItAndARowOpensTheDetail() {
        CategoryChannelFragment cate = open(CategoryChannelFragment.newInstance("古言", "5"));
        RecyclerView list = cate.mRecycleView;
        // Category 5 gives two books on the first load.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        pick(cate.ftlState, 1); // 完结: both are ongoing
        TestApp.waitFor(() -> list.getVisibility() == View.GONE);
        // While a filter value is picked the All label uses sub_color and allSelectedList holds
        // that value; clearing it turns the label back to desc_text_color.
        assertEquals(TestApp.context().getResources().getColor(R.color.sub_color), cate.tvAllState.getCurrentTextColor());
        assertTrue(cate.ftlState.getChildAt(1).isSelected());
        assertEquals(Arrays.asList("完结"), cate.allSelectedList);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking All clears the state filter and reloads both books.
        cate.tvAllState.performClick(); // 全部
        TestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        assertFalse(cate.ftlState.getChildAt(1).isSelected());
        assertEquals(TestApp.context().getResources().getColor(R.color.desc_text_color), cate.tvAllState.getCurrentTextColor());
        pick(cate.ftlWords, 1); // 30-50万字
        // Only one of the two books falls in this word-count range.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("锦绣医女", cate.cateNoticeModels.get(0).title);
        shadowOf(Looper.getMainLooper()).idle();
        // The row click opens that book's detail page, with its id, 8, in param2.
        Fragment detail = opened(cate.getActivity(), () -> row(list, 0).performClick());
        assertEquals(Arrays.asList(BookDetailTotalFragment.class, "8"), Arrays.asList(detail.getClass(), arg(detail, 2)));
    }

    @Test
    public void theFiltersCollapseToTheSummaryOnScrollAndPagesLoad() {
        CategoryChannelFragment cate = open(CategoryChannelFragment.newInstance("全部", "")); // every book: 11
        RecyclerView list = cate.mRecycleView;
        // An empty type id lists every book, so the first page holds 10.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        pick(cate.ftlHot, 0); // 人气
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Reaching the end collapses the llAllSort filter panel into the rlSelectedSort summary
        // while page 2 loads.
        scrollToEnd(list);
        assertEquals(View.GONE, cate.llAllSort.getVisibility());
        assertEquals(View.VISIBLE, cate.rlSelectedSort.getVisibility());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("夏日风铃", cate.cateNoticeModels.get(10).title); // the least read
        // Scrolls back to the top in 40-pixel steps, at most 100 of them, which must reopen the
        // full filters.
        for (int i = 0; i < 100 && list.canScrollVertically(-1); i++) {
            list.scrollBy(0, -40);
        }
        assertEquals(View.VISIBLE, cate.llAllSort.getVisibility());
        assertEquals(View.GONE, cate.rlSelectedSort.getVisibility());
    }

    @Test
    public void aSecondLoadBeforeThePagesReplyAsksForNoMore() throws Exception {
        CategoryChannelFragment cate = open(CategoryChannelFragment.newInstance("全部", "")); // 11 books, 2 pages
        RecyclerView list = cate.mRecycleView;
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEndBeforeReplies(list); // asks for page 2
        TestApp.drag(cate.ptrlSv, 400, 100); // a pull up at the end
        settle();
        // 11 is 10 plus the single book of page 2: the pull-up made while page 2 was pending must
        // not fetch it again, which would give 12.
        assertEquals(11, list.getAdapter().getItemCount());

        server.copyBook("1", 20); // 3 pages of boys' books
        CategoryNoticeFragment more = new CategoryNoticeFragment();
        Bundle args = new Bundle();
        args.putString("param2", "1");
        args.putString("param3", "hits");
        more.setArguments(args);
        RecyclerView rows = open(more).rvCateNotice;
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        scrollToEndBeforeReplies(rows); // several scroll events at the second-to-last row
        settle();
        // 20 is two pages of 10: the repeated scroll events at the same row asked for page 2 only
        // once before its reply came.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRowReboundToABookWithoutTagsShowsNone() {
        // Zero chips means the rebind cleared the first book's tags.
        assertEquals(0, tagsAfterRebind(new RVCateNoticeAdapter(taggedThenBare(), TestApp.context()), R.id.flowlayout));
    }

    /** Opens the page alone in PopActivity. */
    public static <T extends BaseFrameFragment> T open(T page) {
        // The static must be set before building, as PopActivity attaches the page it holds; the
        // same instance is returned so its fields can be read.
        PopActivity.gCurrentFragment = page;
        Robolectric.buildActivity(PopActivity.class).setup();
        return page;
    }

    private static void pick(ViewGroup tags, int index) {
        // Clicks the child at index of a tag layout, picking that filter value.
        tags.getChildAt(index).performClick();
    }
}
