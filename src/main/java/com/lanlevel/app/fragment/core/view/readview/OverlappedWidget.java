/*
 * Draws the overlapping page turn: the old page bitmap stays fixed while the new one slides over
 * it as the base view's scroller advances.
 */
package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quanenor.api.ApiClient;
import com.quanenor.api.table.Book_itemTable;

import java.util.List;

/**
 * 覆盖翻页: the new page slides in over the old one, which stays still.
 */
public class OverlappedWidget extends BaseReadView {

    public OverlappedWidget(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapters,
                            OnReadStateChangeListener listener, Book_itemTable item, Bitmap background) {
        super(apiClient, context, bookId, chapters, listener, item, background);
    }

    @Override
    protected void drawTurn(Canvas canvas, int progress, int dir) {
        canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        // The offset shrinks from dir times the width down to 0, so a forward turn enters from the
        // right and a backward turn from the left.
        canvas.drawBitmap(mNextPageBitmap, dir * (getWidth() - progress), 0, null);
    }
}
