/*
 * Tests the page-turning view, a PageWidget laid out at 480x800, using a three-chapter book b1
 * built in memory. getReadPos is read as {chapter, page start, page end}, where the start and end
 * are character offsets into the chapter's text. A dynamic proxy listener records each report in
 * calls, so tests can check which loads and chapter changes the view asked for. When a page turn
 * crosses into another chapter, the view reports the change and shows the new chapter only after
 * the test passes it to setBookItemTable and then calls setFactoryComplete or
 * setFactoryUpComplete. The font size, reading place and chapter cache go through the
 * SettingManager and CacheManager singletons, so one view's saved state is seen by the next view a
 * test creates.
 */
package com.lanlevel.app.fragment.core.view.readview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlevel.app.fragment.core.bean.support.BookMark;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.tframework.TFrameworkApp;
import com.quanenor.api.table.Book_itemTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TFrameworkApp.class)
public class ReadViewTest {
    /**
     * Each listener report the view made in this test, in order, as text such as "onChapterChanged
     * 2 0 next".
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Chapter n of book b1 (three chapters): 60 short paragraphs.
     */
    private static Book_itemTable chapter(int n) {
        Book_itemTable item = new Book_itemTable();
        // Chapter ids run c1 to c3. Chapter 1 has an empty up_id, and next_id is always c(n+1), so
        // chapter 3 points to c4.
        item.id = "c" + n;
        item.book_id = "b1";
        item.title = "第" + n + "章";
        item.chapter = "" + n;
        item.max_chapter = "3";
        item.up_id = n > 1 ? "c" + (n - 1) : "";
        item.next_id = "c" + (n + 1);
        item.is_free = "0";
        StringBuilder text = new StringBuilder();
        // Sixty paragraphs, each ending in a newline, make the text span more than one page at the
        // saved font size. The first test asserts this.
        for (int i = 1; i <= 60; i++) {
            text.append("第").append(n).append("章第").append(i).append("段。\n");
        }
        item.info = text.toString();
        return item;
    }

    /**
     * A 480x800 page view that records every report as "name arg arg" (String and int arguments).
     */
    private BaseReadView view() {
        // The proxy turns every listener method into one recorded string: the method name, then
        // each String or Integer argument in order. All other arguments are dropped, and null is
        // returned to the caller.
        OnReadStateChangeListener listener = (OnReadStateChangeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{OnReadStateChangeListener.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof String || arg instanceof Integer) call.append(' ').append(arg);
                    }
                    calls.add(call.toString());
                    return null;
                });
        // Only the context, the book id "b1" and the recording listener are given; the other
        // arguments are empty or null.
        BaseReadView view = new PageWidget(null, RuntimeEnvironment.getApplication(), "b1", new ArrayList<>(), listener, null, null);
        // Gives the view its 480x800 size before any chapter is laid into pages.
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static void toLastPage(BaseReadView view) {
        // The chapter number is read once, and the loop turns pages until the page end reaches
        // that chapter's full text length.
        int chapter = view.getReadPos()[0];
        while (view.getReadPos()[2] < chapter(chapter).info.length()) view.nextPage();
    }

    @Test
    public void chapterPaginatesIntoPagesHoldingAllItsTextInOrder() {
        BaseReadView view = view();
        view.init(4, 1, 3, chapter(1));
        StringBuilder read = new StringBuilder();
        int pages = 0;
        // Each page must begin where the previous one ended. Appending every page's range must
        // rebuild the chapter text exactly, with no characters lost or repeated.
        for (int end = 0; end < chapter(1).info.length(); pages++) {
            int[] pos = view.getReadPos();
            assertEquals(end, pos[1]);
            read.append(chapter(1).info, pos[1], pos[2]);
            end = pos[2];
            view.nextPage();
        }
        assertTrue(pages > 1);
        assertEquals(chapter(1).info, read.toString());
    }

    @Test
    public void pagesTurnOneAtATimeAndCrossChaptersButNotBeforeTheFirst() {
        BaseReadView view = view();
        view.init(4, 1, 3, chapter(1));
        // Going back from the first page of chapter 1 leaves the place unchanged and reports no
        // chapter change. The assertion at the end of this group checks that.
        view.prePage();
        assertArrayEquals(new int[]{1, 0}, new int[]{view.getReadPos()[0], view.getReadPos()[1]});
        int end = view.getReadPos()[2];
        view.nextPage();
        assertEquals(end, view.getReadPos()[1]);
        view.prePage();
        assertEquals(0, view.getReadPos()[1]);
        assertFalse(calls.toString().contains("onChapterChanged"));

        // While on the last page of chapter 1, the view has already asked for chapter c2 to be
        // loaded in advance.
        toLastPage(view);
        assertTrue(calls.contains("preLoadNextChapterListener b1 c2"));
        view.nextPage();
        assertTrue(calls.contains("onChapterChanged 2 0 next"));
        // After the turn is reported, the view waits for the next chapter. Supplying the text and
        // then marking the factory complete lands on chapter 2 at offset 0.
        assertFalse(view.getFactoryComplete());
        view.setBookItemTable(chapter(2));
        view.setFactoryComplete();
        assertArrayEquals(new int[]{2, 0}, new int[]{view.getReadPos()[0], view.getReadPos()[1]});

        // Going back from the first page of chapter 2 reports the change with "_up". Once chapter
        // 1 is supplied, the view opens on its last page, whose end is the full text length.
        view.prePage();
        assertTrue(calls.contains("onChapterChanged 1 0 _up"));
        view.setBookItemTable(chapter(1));
        view.setFactoryUpComplete();
        assertEquals(1, view.getReadPos()[0]);
        assertEquals(chapter(1).info.length(), view.getReadPos()[2]);
    }

    /**
     * Pages of chapter 1 in a new view, which takes the saved font size.
     */
    private int pageCount() {
        BaseReadView view = view();
        // Only the font size saved by an earlier setFontSize call decides how many pages this new
        // view gives.
        view.jumpToChapter(4, 1, 1, chapter(1));
        int pages = 1;
        // pages starts at 1 for the page already shown and grows with each turn until a page ends
        // at the text's end.
        for (; view.getReadPos()[2] < chapter(1).info.length(); pages++) view.nextPage();
        return pages;
    }

    @Test
    public void largerFontGivesMorePagesAndKeepsThePlace() {
        int pages = pageCount();
        BaseReadView view = view();
        view.init(4, 1, 3, chapter(1));
        view.nextPage();
        view.nextPage();
        int start = view.getReadPos()[1];
        // Doubling the font re-paginates the text, and the page now shown must still contain the
        // offset where the old page began. The new size is also saved, so the second pageCount
        // call gives more pages than the first.
        view.setFontSize(SettingManager.getInstance().getReadFontSize() * 2);
        int[] pos = view.getReadPos();
        assertTrue(pos[1] <= start && start < pos[2]);
        assertTrue(pageCount() > pages);
    }

    @Test
    public void savedPlaceAndBookmarkReopenOnTheirPage() {
        BaseReadView view = view();
        view.init(4, 1, 3, chapter(1));
        view.nextPage();
        view.nextPage();
        // Turning pages saves the reading place. A new view opened from SettingManager's saved
        // chapter item must land on exactly the same {chapter, start, end}.
        int[] saved = view.getReadPos();
        BaseReadView reopened = view();
        reopened.initCacheData(4, "b1", SettingManager.getInstance().getReadBookItem("b1"));
        assertArrayEquals(saved, reopened.getReadPos());
        assertEquals("c1", SettingManager.getInstance().getLatestBookItem("b1").id);

        // One page back, that page's range is stored as a bookmark.
        view.prePage();
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        BookMark mark = new BookMark();
        mark.bookId = "b1";
        mark.chapterId = "c1";
        mark.chapter = 1;
        mark.startPos = view.getReadPos()[1];
        mark.endPos = view.getReadPos()[2];
        db.add(mark);
        // The mark is read back from the table, so the position passed to the next view comes from
        // stored values.
        mark = db.getBookMarkList("b1").get(0);
        BaseReadView marked = view();
        // setPosition takes the mark's {chapter, start, end} and must open the same page the mark
        // was taken on.
        marked.setPosition(new int[]{mark.chapter, mark.startPos, mark.endPos}, 3, chapter(1));
        assertArrayEquals(view.getReadPos(), marked.getReadPos());
    }

    @Test
    public void lockedCachedChapterIsReportedNotShown() {
        BaseReadView view = view();
        view.init(4, 1, 3, chapter(1));
        toLastPage(view);
        Book_itemTable locked = chapter(2);
        // Chapter 2 is cached with is_free "1" and is_auto_pay "0". Turning past the last page of
        // chapter 1 then gives onChapterFreeByNoAutoPay instead of showing the chapter.
        locked.is_free = "1";
        locked.is_auto_pay = "0";
        CacheManager.getInstance().saveChapterFile("b1", 2, locked);
        view.nextPage();
        assertTrue(calls.contains("onChapterFreeByNoAutoPay b1"));
        // With auto pay on but is_pay "0", the report becomes onChapterFreeByAutoPayNoMoney.
        // Neither case moves the view out of chapter 1.
        locked.is_auto_pay = "1";
        locked.is_pay = "0";
        CacheManager.getInstance().saveChapterFile("b1", 2, locked);
        view.nextPage();
        assertTrue(calls.contains("onChapterFreeByAutoPayNoMoney b1"));
        assertEquals(1, view.getReadPos()[0]);

        // Once is_pay is "1", the cached chapter is read and reported through onCacheReadListener,
        // and the view opens chapter 2 at offset 0.
        locked.is_pay = "1";
        CacheManager.getInstance().saveChapterFile("b1", 2, locked);
        view.nextPage();
        assertTrue(calls.contains("onCacheReadListener b1 2"));
        assertArrayEquals(new int[]{2, 0}, new int[]{view.getReadPos()[0], view.getReadPos()[1]});
    }
}
