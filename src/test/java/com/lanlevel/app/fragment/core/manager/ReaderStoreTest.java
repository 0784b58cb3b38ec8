/*
 * Robolectric tests of three stores behind the reader. The first is the DBManager bookmark table,
 * which is searched by book, chapter and start position, listed per book and deleted by those
 * three keys or by row id. The second is SettingManager's theme, font size and reading place; the
 * test requires these to survive a wipe of SharedPreferencesUtil. The third is CacheManager's
 * chapter cache, saved per book and chapter number and emptied by clearCache. The bookmark test
 * depends on getBookMarkList returning marks in the order they were added.
 */
package com.lanlevel.app.fragment.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlevel.app.fragment.core.bean.support.BookMark;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.SharedPreferencesUtil;
import com.quanenor.api.table.Book_itemTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TFrameworkApp.class)
public class ReaderStoreTest {

    /**
     * Builds an unsaved bookmark whose end is always 100 past its start and whose desc names the
     * start, so a listed mark can be told apart by its text; for example, a start of 300 gives
     * endPos 400 and desc "line at 300".
     */
    private static BookMark mark(String bookId, String chapterId, int start) {
        BookMark mark = new BookMark();
        mark.bookId = bookId;
        mark.chapterId = chapterId;
        mark.startPos = start;
        mark.endPos = start + 100;
        mark.desc = "line at " + start;
        return mark;
    }

    @Test
    public void bookmarksAreAddedFoundListedAndDeletedPerBook() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.add(mark("b1", "c1", 0));
        db.add(mark("b1", "c1", 300));
        db.add(mark("b2", "c1", 300));
        // The lookup needs all three keys to match. No mark starts at 150, so that query finds
        // nothing.
        assertEquals(1, db.queryBookMarkExist("b1", "c1", 300).size());
        assertEquals(0, db.queryBookMarkExist("b1", "c1", 150).size());
        List<BookMark> list = db.getBookMarkList("b1");
        assertEquals(2, list.size());
        // The list holds only b1's two marks, in the order they were added, so the second one is
        // the mark at 300.
        assertEquals("line at 300", list.get(1).desc);

        // Only b1's mark is deleted, even though b2 has a mark with the same chapter and start.
        db.deleteBookMarkByThree("b1", "c1", 300);
        assertEquals(0, db.queryBookMarkExist("b1", "c1", 300).size());
        assertEquals(1, db.queryBookMarkExist("b2", "c1", 300).size());
        // list.get(0) is the mark at 0. Its numeric id is turned into the String the method takes.
        db.deleteBookMarkById(list.get(0).id + "", "b1");
        assertEquals(0, db.getBookMarkList("b1").size());
        assertEquals(1, db.getBookMarkList("b2").size());
    }

    @Test
    public void settingsAndReadingPlaceOutliveTheReadersWipe() {
        Book_itemTable item = new Book_itemTable();
        item.id = "c7";
        item.info = "text";
        SettingManager settings = SettingManager.getInstance();
        settings.saveReadTheme(2);
        settings.saveFontSize(40);
        settings.saveReadProgress("b1", item, 120);
        // Everything asserted after this wipe must still read back, so these settings and the
        // reading place cannot depend only on the wiped store.
        SharedPreferencesUtil.getInstance().removeAll();

        assertEquals(2, settings.getReadTheme());
        assertEquals(40, settings.getReadFontSize());
        assertEquals("text", settings.getReadBookItem("b1").info);
        assertEquals("c7", settings.getLatestBookItem("b1").id);
        assertEquals("c7", settings.getBookReadItem("b1"));
        // Offsets are stored per book and chapter id. A chapter with no saved offset, such as c8,
        // reads as 0.
        assertEquals(120, settings.getReadOffset("b1", "c7"));
        assertEquals(0, settings.getReadOffset("b1", "c8"));
    }

    @Test
    public void chapterCacheRoundTripSizeAndClear() {
        Book_itemTable item = new Book_itemTable();
        item.id = "c3";
        item.info = "第三章";
        CacheManager cache = CacheManager.getInstance();
        cache.saveChapterFile("b1", 3, item);
        assertEquals("第三章", cache.getChapterFile("b1", 3).info);
        // Nothing was saved under chapter number 4, so the lookup returns null rather than an
        // empty item.
        assertNull(cache.getChapterFile("b1", 4));
        assertEquals(true, cache.getCacheSizeData() > 0);
        // 1536 / 1024 = 1.5, which is shown with two decimals and the "KB" unit.
        assertEquals("1.50KB", cache.formatFileSize(1536));

        cache.clearCache();
        // After clearing, the reported size drops to zero and the chapter saved above can no
        // longer be read.
        assertEquals(0, cache.getCacheSizeData());
        assertNull(cache.getChapterFile("b1", 3));
    }
}
