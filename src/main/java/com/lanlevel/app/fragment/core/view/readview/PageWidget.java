/*
 * Draws a page turn by sliding two whole-page bitmaps side by side. The base class supplies the
 * current and next page bitmaps, the progress in pixels and the direction.
 */
package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quanenor.api.ApiClient;
import com.quanenor.api.table.Book_itemTable;

import java.util.List;

/**
 * 平移翻页: the old page slides out while the new one slides in beside it.
 */
public class PageWidget extends BaseReadView {

    public PageWidget(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapters,
                      OnReadStateChangeListener listener, Book_itemTable item, Bitmap background) {
        super(apiClient, context, bookId, chapters, listener, item, background);
    }

    @Override
    protected void drawTurn(Canvas canvas, int progress, int dir) {
        // With width 1080, progress 270 and dir 1, the current page is drawn at x -270 and the
        // next at x 810. The next page therefore enters from the right while the current one
        // leaves to the left.
        canvas.drawBitmap(mCurPageBitmap, -dir * progress, 0, null);
        canvas.drawBitmap(mNextPageBitmap, dir * (getWidth() - progress), 0, null);
    }
}
