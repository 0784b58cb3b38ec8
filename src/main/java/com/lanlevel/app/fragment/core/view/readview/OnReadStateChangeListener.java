package com.lanlevel.app.fragment.core.view.readview;

import android.graphics.Canvas;

import com.quanenor.api.table.Book_itemTable;

/**
 * What the reading view reports to its screen. A type containing "up" means the previous chapter,
 * any other the next. The "ChapterFree" calls report a paid chapter found in the cache.
 */
public interface OnReadStateChangeListener {

    void onChapterChanged(int chapter, int pageIndex, Book_itemTable item, String type, Canvas canvas);

    void onPageChanged(int chapter, int page);

    void onLoadChapterFailure(int chapter, int pageIndex, Book_itemTable item, String type);

    void onCenterClick();

    void onFlip();

    void onBookMarkExist(Book_itemTable item);

    void onCacheReadListener(String bookId, String chapterNo, Book_itemTable item);

    void preLoadNextChapterListener(String bookId, String chapterItemId, Book_itemTable item);

    void preLoadUPChapterListener(String bookId, String chapterItemId, Book_itemTable item);

    void onChapterFreeByNoAutoPay(String bookId, Book_itemTable item);

    void onChapterFreeByAutoPayNoMoney(String bookId, Book_itemTable item);
}
