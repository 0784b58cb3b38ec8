package com.lanlevel.app.fragment.core.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.manager.ThemeManager;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.table.Book_itemTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 阅读View: shows one page of the current chapter and turns pages on a side tap, a swipe or
 * nextPage/prePage. At a chapter's end it opens the neighbour from the chapter cache, or asks the
 * screen for it through onChapterChanged and waits until the screen hands it over with
 * setBookItemTable and marks the load complete. Every page shown is saved as the book's reading
 * place. Subclasses draw the turn from the old page (mCurPageBitmap) to the new (mNextPageBitmap).
 */
public abstract class BaseReadView extends View {
    private static final int LAST_PAGE = Integer.MAX_VALUE;

    public boolean isPrepared = false;
    public Canvas mCurrentPageCanvas, mNextPageCanvas;
    public Bitmap mCurPageBitmap, mNextPageBitmap;

    protected Scroller mScroller;
    /**
     * Direction of the turn being drawn: 1 forward, -1 back, 0 none.
     */
    protected int animDir;

    private final OnReadStateChangeListener listener;
    private final PageFactory factory;
    private final Bitmap background;
    private String bookId;
    private Book_itemTable item;
    private int chapter = 1;
    private int maxChapter = 1;
    private int page;
    private int theme = 4;
    private String title = "";
    private String time;
    private int battery;
    private boolean factoryComplete = true;
    private boolean factoryUpComplete = true;
    /**
     * The chapter asked of the screen and not yet handed over: 1 next, -1 previous.
     */
    private int pendingDir;
    private String preloadId;
    private float downX;

    /**
     * @param chapters   unused: chapters are reached through each one's up_id and next_id
     * @param background page background; null takes the theme's
     */
    public BaseReadView(ApiClient apiClient, Context context, String bookId, List<Book_itemTable> chapters,
                        OnReadStateChangeListener listener, Book_itemTable item, Bitmap background) {
        super(context);
        this.bookId = bookId;
        this.listener = listener;
        this.item = item;
        this.background = background;
        factory = new PageFactory(SettingManager.getInstance().getReadFontSize(),
                ContextCompat.getColor(context, R.color.read_text_day), ContextCompat.getColor(context, R.color.read_title_day));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        factory.setSize(dm.widthPixels, dm.heightPixels);
        mScroller = new Scroller(context);
        time = new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Opens the chapter at the page last read in it, or at its first page.
     */
    public void init(int theme, int chapter, int maxChapter, Book_itemTable item) {
        useTheme(theme);
        open(item, chapter, maxChapter, item == null ? 0 : SettingManager.getInstance().getReadOffset(bookId, item.id), 1);
    }

    public void initCacheData(int theme, String bookId, Book_itemTable item) {
        this.bookId = bookId;
        init(theme, number(item.chapter, 1), number(item.max_chapter, 1), item);
    }

    public void jumpToChapter(int theme, int chapter, int maxChapter, Book_itemTable item) {
        useTheme(theme);
        open(item, chapter, maxChapter, 0, 1);
    }

    /**
     * Night mode always draws the night theme.
     */
    private void useTheme(int theme) {
        this.theme = CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? ThemeManager.NIGHT : theme;
    }

    /**
     * Opens the chapter at the page holding position[1] (a bookmark: chapter, start, end).
     */
    public void setPosition(int[] position, int maxChapter, Book_itemTable item) {
        open(item, position[0], maxChapter, position[1], 1);
    }

    /**
     * The chapter the screen loaded. The one asked for through onChapterChanged opens at its first
     * page going forward and at its last going back; any other new chapter at its first page.
     */
    public void setBookItemTable(Book_itemTable item) {
        if (!isPrepared || item == null) {
            this.item = item;
        } else if (pendingDir != 0) {
            int dir = pendingDir;
            pendingDir = 0;
            turn(item, number(item.chapter, chapter + dir), dir > 0 ? 0 : LAST_PAGE, dir);
        } else if (this.item == null || !TextUtils.equals(this.item.id, item.id)) {
            open(item, number(item.chapter, chapter), number(item.max_chapter, maxChapter), 0, 1);
        }
    }

    /**
     * 装配最新的章节的Bitmap: draws the page now shown into the canvas handed out with onChapterChanged.
     */
    public void setCanvas(Canvas canvas, Book_itemTable item) {
        drawPage(canvas);
        invalidate();
    }

    public void setRefreshPrePage(Book_itemTable item) {
        invalidate();
    }

    public boolean getFactoryComplete() {
        return factoryComplete;
    }

    public void setFactoryComplete() {
        factoryComplete = true;
        if (pendingDir > 0) {
            pendingDir = 0;
        }
    }

    public boolean getFactoryUpComplete() {
        return factoryUpComplete;
    }

    public void setFactoryUpComplete() {
        factoryUpComplete = true;
        if (pendingDir < 0) {
            pendingDir = 0;
        }
    }

    /**
     * Chapter number, start and end offsets of the page shown.
     */
    public int[] getReadPos() {
        return new int[]{chapter, factory.getPageStart(page), factory.getPageEnd(page)};
    }

    public String getHeadLine() {
        return factory.getHeadLine(page);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setBattery(int battery) {
        this.battery = battery;
        invalidate();
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        invalidate();
    }

    public void setTextColor(int textColor, int titleColor) {
        factory.setColors(textColor, titleColor);
        invalidate();
    }

    /**
     * Lays the chapter out again in the new size, on the page holding the old page's start, and
     * keeps the size for the next opening.
     */
    public void setFontSize(int px) {
        SettingManager.getInstance().saveFontSize(px);
        int start = factory.getPageStart(page);
        factory.setFontSize(px);
        page = factory.getPage(start);
        invalidate();
        pageChanged(1);
    }

    public void nextPage() {
        flip(1);
    }

    public void prePage() {
        flip(-1);
    }

    private void flip(int dir) {
        if (!isPrepared) {
            return;
        }
        if (dir > 0 ? page < factory.getPageCount() - 1 : page > 0) {
            listener.onFlip();
            startTurn();
            page += dir;
            endTurn(dir);
            pageChanged(dir);
            return;
        }
        int target = chapter + dir;
        if (target < 1 || target > maxChapter || !(dir > 0 ? factoryComplete : factoryUpComplete)) {
            return; // first or last chapter, or the neighbour is still loading
        }
        Book_itemTable cached = CacheManager.getInstance().getChapterFile(bookId, target);
        if (cached != null && "1".equals(cached.is_free)) {
            // a paid chapter is shown only when auto-buy bought it
            if (!"1".equals(cached.is_auto_pay)) {
                listener.onChapterFreeByNoAutoPay(bookId, cached);
                return;
            } else if (!"1".equals(cached.is_pay)) {
                listener.onChapterFreeByAutoPayNoMoney(bookId, cached);
                return;
            }
        }
        listener.onFlip();
        if (cached != null && !TextUtils.isEmpty(cached.info)) {
            listener.onCacheReadListener(bookId, String.valueOf(target), cached);
            turn(cached, target, dir > 0 ? 0 : LAST_PAGE, dir);
            return;
        }
        pendingDir = dir;
        if (dir > 0) {
            factoryComplete = false;
        } else {
            factoryUpComplete = false;
        }
        listener.onChapterChanged(target, 0, item, dir > 0 ? "next" : "_up", mNextPageCanvas);
    }

    private void turn(Book_itemTable item, int chapter, int offset, int dir) {
        startTurn();
        open(item, chapter, Math.max(maxChapter, number(item.max_chapter, 1)), offset, dir);
        endTurn(dir);
    }

    private void open(Book_itemTable item, int chapter, int maxChapter, int offset, int dir) {
        this.item = item;
        this.chapter = chapter;
        this.maxChapter = maxChapter;
        if (item != null && !TextUtils.isEmpty(item.title)) {
            title = item.title;
        }
        factory.setText(item == null ? null : item.info);
        page = factory.getPage(offset);
        isPrepared = true;
        invalidate();
        if (item != null && TextUtils.isEmpty(item.info) && chapter < maxChapter) {
            // an empty chapter: the screen moves on to the next one
            pendingDir = 1;
            factoryComplete = false;
            listener.onLoadChapterFailure(chapter, 0, item, "next");
            return;
        }
        pageChanged(dir);
    }

    /**
     * Reports the page, saves it as the reading place and, on a chapter's edge page, asks for the
     * neighbour the reader is heading to when it is not cached yet.
     */
    private void pageChanged(int dir) {
        listener.onPageChanged(chapter, page);
        if (item == null) {
            return;
        }
        listener.onBookMarkExist(item);
        SettingManager.getInstance().saveReadProgress(bookId, item, factory.getPageStart(page));
        boolean next = dir > 0 && page == factory.getPageCount() - 1 && chapter < maxChapter;
        boolean up = dir < 0 && page == 0 && chapter > 1;
        String id = next ? item.next_id : up ? item.up_id : null;
        if (TextUtils.isEmpty(id) || id.equals(preloadId)
                || CacheManager.getInstance().getChapterFile(bookId, chapter + (next ? 1 : -1)) != null) {
            return;
        }
        preloadId = id;
        if (next) {
            listener.preLoadNextChapterListener(bookId, id, item);
        } else {
            listener.preLoadUPChapterListener(bookId, id, item);
        }
    }

    private void startTurn() {
        if (mCurrentPageCanvas != null) {
            drawPage(mCurrentPageCanvas);
        }
    }

    private void endTurn(int dir) {
        if (mNextPageCanvas != null && getWidth() > 0) {
            drawPage(mNextPageCanvas);
            animDir = dir;
            mScroller.startScroll(0, 0, getWidth(), 0, 300);
        }
        invalidate();
    }

    private void drawPage(Canvas canvas) {
        if (canvas != null) {
            factory.draw(canvas, page, background != null ? background
                    : ThemeManager.getInstance().getPageBitmap(getContext(), theme), title, battery, time);
        }
    }

    /**
     * Draws the turn at the given progress, 0..width, from mCurPageBitmap to mNextPageBitmap.
     */
    protected abstract void drawTurn(Canvas canvas, int progress, int dir);

    @Override
    protected void onDraw(Canvas canvas) {
        if (animDir != 0 && !mScroller.isFinished() && mCurPageBitmap != null && mNextPageBitmap != null) {
            drawTurn(canvas, mScroller.getCurrX(), animDir);
        } else {
            animDir = 0;
            drawPage(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        int start = factory.getPageStart(page);
        factory.setSize(w, h);
        page = factory.getPage(start);
        mCurPageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
    }

    /**
     * A tap on the left third turns back, on the right third forward, in the middle opens the
     * menu; a swipe turns the way it goes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                flip(dx < 0 ? 1 : -1);
            } else if (downX < getWidth() / 3f) {
                flip(-1);
            } else if (downX > getWidth() * 2 / 3f) {
                flip(1);
            } else {
                listener.onCenterClick();
            }
        }
        return true;
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
