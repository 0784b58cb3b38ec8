package com.lanlevel.app.fragment.core.view.readview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanlevel.tframework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text out into lines and pages for the view's size and draws one page with the
 * chapter title on top and the battery, time and page number below.
 */
public class PageFactory {
    private final int marginWidth = ScreenUtils.dpToPxInt(15);
    private final int marginHeight = ScreenUtils.dpToPxInt(15);
    private final int titleSize = ScreenUtils.dpToPxInt(14);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private int lineHeight;
    private int linesPerPage;
    private String text = "";
    /**
     * Start and end offsets of every line of the text.
     */
    private final List<int[]> lines = new ArrayList<>();
    /**
     * Start offset of every page; a page runs to the next page's start.
     */
    private final List<Integer> pages = new ArrayList<>();

    public PageFactory(int fontSize, int textColor, int titleColor) {
        titlePaint.setTextSize(titleSize);
        textPaint.setTextSize(fontSize);
        setColors(textColor, titleColor);
    }

    public void setColors(int textColor, int titleColor) {
        textPaint.setColor(textColor);
        titlePaint.setColor(titleColor);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        paginate();
    }

    public void setFontSize(int px) {
        textPaint.setTextSize(px);
        paginate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        paginate();
    }

    private void paginate() {
        lines.clear();
        pages.clear();
        int fontSize = (int) textPaint.getTextSize();
        lineHeight = fontSize + fontSize / 2;
        linesPerPage = Math.max(1, (height - 2 * marginHeight - 4 * titleSize) / lineHeight);
        int lineWidth = width - 2 * marginWidth;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            for (int i = start; i < end; ) {
                int n = Math.max(1, textPaint.breakText(text, i, end, true, lineWidth, null));
                lines.add(new int[]{i, i + n});
                i += n;
            }
            start = end + 1;
        }
        pages.add(0);
        for (int l = linesPerPage; l < lines.size(); l += linesPerPage) {
            pages.add(lines.get(l)[0]);
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPageStart(int page) {
        return pages.get(page);
    }

    public int getPageEnd(int page) {
        return page + 1 < pages.size() ? pages.get(page + 1) : text.length();
    }

    /**
     * The page holding the offset; offsets past the end give the last page.
     */
    public int getPage(int offset) {
        int page = 0;
        while (page + 1 < pages.size() && pages.get(page + 1) <= offset) {
            page++;
        }
        return page;
    }

    public String getHeadLine(int page) {
        int l = page * linesPerPage;
        return l < lines.size() ? text.substring(lines.get(l)[0], lines.get(l)[1]) : "";
    }

    public void draw(Canvas canvas, int page, Bitmap bg, String title, int battery, String time) {
        if (bg != null) {
            canvas.drawBitmap(bg, null, new Rect(0, 0, width, height), null);
        }
        canvas.drawText(title == null ? "" : title, marginWidth, marginHeight + titleSize, titlePaint);
        int y = marginHeight + 2 * titleSize;
        for (int l = page * linesPerPage; l < Math.min(lines.size(), (page + 1) * linesPerPage); l++) {
            y += lineHeight;
            canvas.drawText(text, lines.get(l)[0], lines.get(l)[1], marginWidth, y, textPaint);
        }
        // battery outline and level, then the time and the page number
        int bottom = height - marginHeight;
        int top = bottom - titleSize;
        titlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(marginWidth, top, marginWidth + 2 * titleSize, bottom, titlePaint);
        titlePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(marginWidth, top, marginWidth + 2 * titleSize * Math.max(0, Math.min(battery, 100)) / 100, bottom, titlePaint);
        canvas.drawText(time == null ? "" : time, marginWidth + 3 * titleSize, bottom, titlePaint);
        String number = (page + 1) + "/" + pages.size();
        canvas.drawText(number, width - marginWidth - titlePaint.measureText(number), bottom, titlePaint);
    }
}
