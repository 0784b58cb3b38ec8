/*
 * Runs the book reader screen. It takes the book passed in the launch intent and picks the first
 * chapter either from a local cache or from a chapter-info request. Each chapter is handed to a
 * page-turning view, which reports chapter changes, neighbour preloads and payment needs back
 * through ReadListener. Every chapter response goes through getBookTocInfo, which either renders
 * the chapter via showChapterRead or, on the paid path, opens a purchase or top-up dialog whose
 * outcome returns through onActivityResult. Fields such as currentChapter, maxChapter,
 * bookItemTable, startRead and isJumpChapter are shared by the listener, the EventBus subscribers
 * for directory and bookmark picks, and the network callbacks. Settings panels store theme, night
 * mode, brightness, font size and flip style in preferences, and leaving a book that is not on the
 * shelf first offers to add it.
 */
package com.lanlevel.app.fragment.core;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBook_user_addRequest;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.response.BookFavsResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanlevel.app.R;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.BookMarkClickEvent;
import com.lanlevel.app.event.DeleteBookMarkClickEvent;
import com.lanlevel.app.event.DirectoryClickEvent;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.event.ModeChangeEvent;
import com.lanlevel.app.event.OpenEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.ReadListenEvent;
import com.lanlevel.app.event.StatusEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.adapter.ReadThemeAdapter;
import com.lanlevel.app.fragment.core.base.BaseActivity;
import com.lanlevel.app.fragment.core.bean.support.BookMark;
import com.lanlevel.app.fragment.core.bean.support.ReadTheme;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.manager.ThemeManager;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.lanlevel.app.fragment.core.view.readview.OnReadStateChangeListener;
import com.lanlevel.app.fragment.core.view.readview.OverlappedWidget;
import com.lanlevel.app.fragment.core.view.readview.PageWidget;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.detail.CommunityFragment;
import com.lanlevel.app.fragment.dialog.BookShelfDialog;
import com.lanlevel.app.fragment.dialog.ChargeDialog;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.directory.MarkListFragment;
import com.lanlevel.app.fragment.directory.ReadDirectoryListFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.sqlite.DBManager;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.tinterface.BackHandledInterface;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.lanlevel.tframework.utils.FileManager;
import com.lanlevel.tframework.utils.LogUtils;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.lanlevel.tframework.utils.SharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读界面
 */
public class ReadBookActivity extends BaseActivity implements BackHandledInterface {
    @BindView(R.id.rl_book_read_root)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_bottom_bar)
    View viewBottomBar;
    @BindView(R.id.tv_book_read_toc_title)
    TextView mTvBookReadTocTitle;
    @BindView(R.id.ll_book_read_top)
    LinearLayout mLlBookReadTop;
    @BindView(R.id.tv_book_read_mode)
    TextView mTvBookReadMode;
    @BindView(R.id.tv_book_read_setting)
    TextView mTvBookReadSettings;
    @BindView(R.id.tv_book_read_toc)
    TextView mTvBookReadToc;
    @BindView(R.id.tv_book_read_comment)
    TextView mTvBookReadComment;
    @BindView(R.id.tv_book_read_more)
    TextView mTvBookReadMore;
    @BindView(R.id.ll_book_read_bottom)
    FrameLayout mLlBookReadBottom;
    @BindView(R.id.ll_read_aa_set)
    LinearLayout rlReadAaSet;
    @BindView(R.id.ll_read_more)
    LinearLayout llReadMore;
    @BindView(R.id.drawerLayout)
    DrawerLayout dlRoot;
    @BindView(R.id.fl_read_widget)
    FrameLayout flReadWidget;
    @BindView(R.id.gv_theme)
    GridView gvTheme;
    @BindView(R.id.rl_gv_theme)
    RelativeLayout rlGvTheme;
    @BindView(R.id.seekbar_lightness)
    SeekBar seekbarLightness;
    @BindView(R.id.tv_system_brightness)
    TextView tvSystemBrightness;
    @BindView(R.id.rl_brightness)
    RelativeLayout rlBrightness;
    @BindView(R.id.tv_fontsize_minus)
    TextView tvFontsizeMinus;
    @BindView(R.id.seekbar_font_size)
    SeekBar seekbarFontSize;
    @BindView(R.id.tv_fontsize_plus)
    TextView tvFontsizePlus;
    @BindView(R.id.tv_default_font)
    TextView tvDefaultFont;
    @BindView(R.id.tv_plus_font)
    TextView tvPlusFont;
    @BindView(R.id.tv_reduce_font)
    TextView tvReduceFont;
    @BindView(R.id.rl_font)
    RelativeLayout rlFont;
    @BindView(R.id.tv_default_bg)
    TextView tvDefaultBg;
    @BindView(R.id.rl_page_setting)
    RelativeLayout rlPageSetting;
    @BindView(R.id.tv_flip_none)
    TextView tvFlipNone;
    @BindView(R.id.tv_flip_parallel)
    TextView tvFlipParallel;
    @BindView(R.id.rl_book_detail)
    RelativeLayout rlBookDetail;
    @BindView(R.id.iv_add_mark)
    ImageView ivAddMark;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager_book)
    ViewPager viewPagerBook;
    @BindView(R.id.iv_auto_subscribe)
    ImageView ivAutoSubscribe;
    @BindView(R.id.rlAutoSubsribe)
    RelativeLayout rlAutoSubsribe;
    @BindView(R.id.tv_comment_nums)
    TextView tvCommentNums;
    @BindView(R.id.iv_switch_open)
    ImageView ivSwitchOpen;
    @BindView(R.id.iv_switch_close)
    ImageView ivSwitchClose;
    /**
     * Handed by reference to the page widget in initPagerWidget and to the directory in
     * onClickToc, so both see the same list object.
     */
    private List<Book_itemTable> mChapterList = new ArrayList<>();
    /**
     * 1-based number of the chapter on screen. Chapter-info responses, listener callbacks,
     * directory events and bookmark events all overwrite it, so it always reflects the last of
     * these to arrive.
     */
    int currentChapter = 1;// 当前章节
    int maxChapter = 0;// 最大的章节
    /**
     * Never reassigned in this class; it is passed to the directory fragment as its first chapter,
     * both at creation and on each refresh.
     */
    private int startChapter = 1; // 开始的章节
    /**
     * False until showChapterRead has run its first-entry branch. While it is false, that branch
     * chooses between init, jumpToChapter and setPosition. onLoadChapterFailure and directory
     * events can set it back so the choice is made again.
     */
    private boolean startRead = false;
    /**
     * Stays -1 until initAASet reads the saved theme; after that, changedMode sets it to the
     * chosen grid index.
     */
    private int curTheme = -1;// 当前主题

    /**
     * Registered only for battery changes. It is unregistered and nulled on the first page flip or
     * directory pick, and the null check in onDestroy then skips it.
     */
    private Receiver receiver = new Receiver(); // 广播接受者，接收电池电量改变更新UI broadcastReceiver 广播接收者
    // 用来接收系统发出的时间变化的广播
    private TimeReceiver timeReceiver = new TimeReceiver();
    /**
     * Filled with ACTION_BATTERY_CHANGED in initDatas. The clock tick goes into timeFilter, so
     * each receiver gets one kind of broadcast.
     */
    private IntentFilter intentFilter = new IntentFilter();
    private IntentFilter timeFilter = new IntentFilter();
    /**
     * Produces the hour:minute text drawn as the clock on the page.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    private boolean isAutoLightness = false;
    private View decorView; // 视图全屏宿主
    private boolean isFromSD = false;// 是否来自SD卡
    private int page = 1;// 当前页
    private boolean isCanReceive = true;// 是否可以更新电池电量
    int alertCount = 0;
    // 阅读View
    private BaseReadView mPageWidget;
    /**
     * Set by readClickChapter and cleared by the next chapter-info response, which then posts one
     * ReFreshShelfEvent.
     */
    private boolean isDirectoryEvent = false;
    private List<ReadTheme> themes; // 主题数据列表
    private ReadThemeAdapter gvAdapter; // 背景主题
    BookTable recommendBooks; // 推荐的书籍实体类
    Book_itemTable bookItemTable;// 章节的实体类
    private DBManager dbManager;
    String bookId;// 书籍id
    /**
     * Launch type from the intent. Empty means a normal opening, "1" a directory jump and "2" a
     * bookmark jump; any other value follows the saved-position path in readCurrentChapter.
     */
    String isJumpChapter;// 是否跳转章节
    /**
     * Set to "0" when the book carries no value. Any non-empty value other than "1" makes the back
     * button and the back key show the shelf dialog instead of closing.
     */
    private String isFavs; // 是否加入了书架，0没有加入 1、加入了
    ApiClient apiClient; // 接口请求框架类
    DetailPagerAdapter detailPagerAdapter;
    MarkListFragment markListFragment;
    List<BaseFrameFragment> fragmentList;
    ReadDirectoryListFragment readDirectoryListFragment; // 目录Fragemnt
    ChargeDialog chargeDialog = null; // 充值对话框
    ReadPayDialog readPayDialog = null; // 章节购买对话框
    BookShelfDialog bookShelfDialog = null; // 加入书架对话框
    /**
     * Used only when the launch type is "2": showChapterRead places the first page at these start
     * and end offsets.
     */
    int bookMarkStartPosition; // 书签开始的位置
    int bookMarkEndPosition; // 书签结束的位置
    /**
     * Set just before the top-up screen opens for request 6. When that screen returns result 6, it
     * is copied back into bookItemTable and reloaded.
     */
    Book_itemTable tempBookItemTable; // 余额充足后临时的当前的章节的实体类
    /**
     * When both temp strings are non-empty, a result 6 turns them into currentChapter and
     * maxChapter before the reload; otherwise the last known numbers stay.
     */
    String tempCurrentChapter;// 余额不充足后临时的当前章节号
    String tempMaxChapter;// 余额不充足后临时的最大章节号
    /**
     * Read in readCurrentChapter. The auto-pay preference is keyed by this user id together with
     * bookId.
     */
    String userId; // 用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views and click handlers before any setup method reads them.
        ButterKnife.bind(this);
        getCacheData();
    }

    /**
     * 获取所有缓存数据
     */
    private void getCacheData() {
        // Every entry in this preference store is cleared on each opening, before the cache check
        // starts.
        SharedPreferencesUtil.getInstance().removeAll();
        // The background size check is not started for an activity that is already finishing.
        if (!isFinishing()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The cache size is computed off the main thread, logged, and a cache over
                    // 30 MB is cleared.
                    final long size = CacheManager.getInstance().getCacheSizeData();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String theSize = CacheManager.getInstance().formatFileSize(size);
                            LogUtils.i("缓存的大小:" + theSize);
                        }
                    });
                    // Both runnables are posted to the UI thread in this order, so the size is
                    // logged before ClearCacheRunnable receives the same value.
                    runOnUiThread(new ClearCacheRunnable(size));
                }
            }).start();

        }

    }

    @Override
    public int getLayoutId() {
        // The full-screen flags and statusBarColor are set while the layout id is being requested,
        // so they are in place before the reader layout is used.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.read_panel_night);
        return R.layout.activity_read_book;
    }

    /**
     * 打开ReadBookActivity
     */
    public static void startActivity(Context context, BookTable recommendBooks, boolean isFromSD, String fromWhere, int bookMarkStartPosition, int bookMarkEndPosition) {
        // The extra keys must match those read back in initDatas. fromWhere becomes isJumpChapter
        // there, and the two positions are only used for a bookmark launch.
        context.startActivity(new Intent(context, ReadBookActivity.class)
                .putExtra("recommendBooksBean", recommendBooks)
                .putExtra("isFromSD", isFromSD)
                .putExtra("type", fromWhere)
                .putExtra("bookStartPosition", bookMarkStartPosition)
                .putExtra("bookEndPosition", bookMarkEndPosition)
        );
    }

    @Override
    public void initDatas() {
        // Without the book extra, nothing below runs, including the EventBus registration and the
        // directory setup.
        recommendBooks = (BookTable) getIntent().getSerializableExtra("recommendBooksBean");
        if (recommendBooks == null) return;
        // An empty favourite flag becomes "0", so the shelf dialog is offered when the reader
        // closes.
        if (!TextUtils.isEmpty(recommendBooks.is_favs) && !recommendBooks.is_favs.equals("")) {
            isFavs = recommendBooks.is_favs;
        } else {
            isFavs = "0";
        }
        bookId = recommendBooks.id;
        isFromSD = getIntent().getBooleanExtra("isFromSD", false);
        isJumpChapter = getIntent().getStringExtra("type");
        bookMarkStartPosition = getIntent().getIntExtra("bookStartPosition", 0);
        bookMarkEndPosition = getIntent().getIntExtra("bookEndPosition", 0);
        // A bookmark launch ("2") is not stored as the jump type. The listeners later restore the
        // stored type, which then falls back to the last non-bookmark value.
        if (!isJumpChapter.equals("2")) {
            SharedPrefsUtil.getInstance(getApplicationContext()).setJumpType(isJumpChapter);

        }
        // The @Subscribe methods below receive events only from here on; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
        // The loading dialog stays open until a chapter is rendered from cache or by
        // showChapterRead, or until a payment dialog replaces it; those paths close it.
        showDialog();
        mTvBookReadTocTitle.setText(recommendBooks.title);
        // mChapterList is still empty at this point, so the directory starts from an empty JSON
        // list, with currentChapter and startChapter both 1.
        readDirectoryListFragment = ReadDirectoryListFragment.newInstance(new Gson().toJson(mChapterList), bookId, currentChapter, startChapter, "0");
        markListFragment = MarkListFragment.newInstance("", "");
        fragmentList = new ArrayList<>();
        fragmentList.add(readDirectoryListFragment);
        fragmentList.add(markListFragment);
        // Page 0 is the directory and page 1 the bookmark list; initPager depends on this order.
        detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPagerBook.setAdapter(detailPagerAdapter);// 给ViewPager设置适配器
        TabLayout.Tab tocTab = tabLayout.newTab();
        tocTab.setText(getResources().getString(R.string.read_tab_toc));
        tabLayout.addTab(tocTab);
        TabLayout.Tab bookMark = tabLayout.newTab();
        bookMark.setText(getResources().getString(R.string.read_tab_mark));
        tabLayout.addTab(bookMark);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles of tabs 0 and 1 are
        // set again right after it.
        tabLayout.setupWithViewPager(viewPagerBook);// 将TabLayout和ViewPager关联起来。
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.read_tab_toc));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.read_tab_mark));
        // Swiping cannot open the drawer. onClickToc opens it in code, and the back key or a
        // directory or bookmark event closes it.
        dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 禁止侧滑菜单
        initPager();
        // The filters must hold these actions before initPagerWidget registers the receivers with
        // them.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        // The bookmark lookups return early while this is null.
        dbManager = new DBManager(this);
    }

    /**
     * 目录监听
     */
    private void initPager() {
        viewPagerBook.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { // 包含书签和记录的切换监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the bookmark tab. Selecting it reloads bookmarks for the current
                // bookId; an empty id only shows a toast.
                if (position == 1) {
                    // 阅读器的书签列表请求
                    if (markListFragment != null) {
                        if (TextUtils.isEmpty(bookId) || bookId.equals("")) {
                            ToastView.showMessage(getApplicationContext(), "bookId为空");
                            return;
                        }
                        markListFragment.refreshMark(bookId);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void configViews() {
        // The first-entry guide shows while the read-first preference is empty, and tapping it
        // sets that preference.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getReadFirst())) {
            firstEnterGuide();
        }

        hideStatusBar();
        // decorView must be set before hideReadBar or showReadBar runs, because both change its
        // system UI flags.
        decorView = getWindow().getDecorView();

        // 调整书籍TitleHead的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
        // The top bar sits 2 px above the status-bar height; with a 72 px status bar, for example,
        // its top margin is 70 px.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;
        mLlBookReadTop.setLayoutParams(layoutParams);

        // Order matters here. initPagerWidget passes apiClient to the page widget.
        // readCurrentChapter needs that widget and the curTheme loaded by initAASet, and it also
        // relies on bookId and recommendBooks from initDatas.
        initApi();
        initAASet();
        initPagerWidget();
        readCurrentChapter(null);
    }

    /**
     * Builds the ApiClient that every request in this screen uses. The token is whatever saved
     * session exists when getToken is called, so logging in during the session affects later
     * requests.
     */
    private void initApi() {
        apiClient = new ApiClient(ReadBookActivity.this, new ApiClient.OnApiClientListener() {
            @Override
            public String getApiUrl() {
                return "https://api-android.bookapp.example/api";
            }

            @Override
            public String getToken() {
                return SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
            }

            @Override
            public void beforeAjaxPost(JSONObject jsonObject, String url, boolean inBackground) {

            }

            @Override
            public void afterAjaxPost(JSONObject jsonObject, String url, boolean inBackground) {
                // Runs after each post. A null response shows a network-error toast, and status 0
                // shows the server's result text. Other statuses show nothing here and are left to
                // each request's own callback.
                try {
                    if (jsonObject == null) {
                        ToastView.showMessage(getApplicationContext(), "网络错误，请检查网络设置");

                        return;
                    }
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        ToastView.showMessage(getApplicationContext(), jsonObject.getString("result"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 全局参数
        Map<String, String> params = new HashMap();

        // 语言参数
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType())) {
            if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("0")) {
                params.put("lang", "zh-cn");
            } else if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("1")) {
                params.put("lang", "zh-tw");
            }
        }
        apiClient.updateRequestParams(params);
    }

    /**
     * 获取小说章节完整信息
     */
    public void getBookTocInfo(String bookTocId, final int chapterNo, final int pageNo, final String type, final Canvas canvas) {
        // Fetches one chapter's info and routes the result. A null type, or no current chapter
        // yet, requests bookTocId itself. Otherwise a type containing "up" requests
        // bookItemTable.up_id, and any other type requests its next_id. For example, with chapter
        // 12 current and type "up", the request asks for chapter 12's up_id whatever bookTocId
        // holds.
        Log.e("右---", "readPayDialog8");
        // The request lives in a shared field, so each call replaces the object left by the
        // previous call.
        bookItemInfoRequest = new BookItem_infoRequest();
        if (type == null || bookItemTable == null) {
            bookItemInfoRequest.id = bookTocId;
        } else {
            if (type.contains("up")) {
                bookItemInfoRequest.id = bookItemTable.up_id;
            } else {
                bookItemInfoRequest.id = bookItemTable.next_id;
            }
        }

        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                // A response that arrives while the activity is finishing cancels the client's
                // pending requests and is otherwise ignored.
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);
                try {
                    // currentChapter and maxChapter come from the response, not from the
                    // arguments. A missing value becomes 1, and a non-numeric one stops the
                    // parsing with a toast, leaving whichever field was not yet set unchanged.
                    if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.max_chapter)) {
                        maxChapter = Integer.parseInt(bookItem_infoResponse.data.info.max_chapter);
                    } else {
                        maxChapter = 1;
                    }
                    if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.chapter)) {
                        currentChapter = Integer.parseInt(bookItem_infoResponse.data.info.chapter);
                    } else {
                        currentChapter = 1;
                    }
                } catch (Exception e) {
                    ToastView.showMessage(getApplicationContext(), "数字格式异常");
                }
                // The comment badge is hidden for an empty or "0" count and shows the count
                // otherwise.
                if (TextUtils.isEmpty(bookItem_infoResponse.data.comment_count) || bookItem_infoResponse.data.comment_count.equals("0")) {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.GONE);
                    }
                } else {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.VISIBLE);
                        tvCommentNums.setText(bookItem_infoResponse.data.comment_count);
                    }
                }

                // The chapter id is saved as the book's reading position only when both ids are
                // present; the saved-position branch of readCurrentChapter reads it on a later
                // opening.
                if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.book_id) && !TextUtils.isEmpty(bookItem_infoResponse.data.info.id)) {
                    SettingManager.getInstance().saveBookReadItem(bookItem_infoResponse.data.info.book_id, bookItem_infoResponse.data.info.id);
                }

                if (isDirectoryEvent) {
                    EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                    isDirectoryEvent = false;
                }
                // An is_free value of "1" takes the payment path; any other value renders the
                // chapter at once further down.
                if (bookItem_infoResponse.data.info.is_free.equals("1")) { // 收费章节
                    Log.e("右---", "readPayDialog9");
                    bookItemTable = bookItem_infoResponse.data.info;
                    // With auto-pay on, an is_pay of "1" means the chapter was bought and it
                    // renders; any other is_pay opens the top-up dialog.
                    if (bookItem_infoResponse.data.info.is_auto_pay.equals("1")) { // 开启自动购买
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                        if (bookItem_infoResponse.data.info.is_pay.equals("1")) { // 余额充足、购买成功
                            bookItemTable = bookItem_infoResponse.data.info;
                            bookItemTable.commentNums = bookItem_infoResponse.data.info.commentNums;
                            showChapterRead(bookItem_infoResponse.data.info, currentChapter, maxChapter, canvas, type);
                        } else { // 余额不足，弹出充值页面
                            // The loading dialog closes and both completion flags on the widget
                            // are set, as showChapterRead does after rendering, so the widget ends
                            // in the same state although no chapter is drawn.
                            hideDialog();
                            if (!mPageWidget.getFactoryComplete()) {
                                mPageWidget.setFactoryComplete();
                            }
                            if (!mPageWidget.getFactoryUpComplete()) {
                                mPageWidget.setFactoryUpComplete();
                            }
                            // Any open top-up dialog is closed before a new one is built, so only
                            // one is ever shown.
                            if (chargeDialog != null && chargeDialog.isShowing()) { // 如果正在显示就dismiss
                                chargeDialog.dismiss(); // 立即关闭
                            }
                            chargeDialog = new ChargeDialog(ReadBookActivity.this, R.style.CustomTransparent, new ChargeDialog.OnCloseListener() { // 实例化
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Confirm leaves the reader with result 7. The other button
                                    // sends a user without a session to login and a logged-in user
                                    // to the top-up screen, both as request 6.
                                    if (confirm) { // 立即关闭
                                        setResult(7);
                                        if (chargeDialog != null && chargeDialog.isShowing()) {
                                            chargeDialog.dismiss(); // 立即关闭
                                        }
                                        finish();
                                    } else {
                                        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                                            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                                            startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 6);
                                            return;
                                        }
                                        tempBookItemTable = bookItemTable; // reloaded on result 6
                                        Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                                        intent.putExtra("mParam2", "1");
                                        startActivityForResult(intent, 6);
                                        if (chargeDialog != null && chargeDialog.isShowing()) {
                                            chargeDialog.dismiss(); // 立即关闭
                                        }
                                    }
                                }
                            });
                            chargeDialog.show(); // 显示
                        }
                    } else {
                        // Auto-pay is off, so the purchase dialog for this chapter replaces any
                        // that is already open.
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                        hideDialog(); // 没有开启自动购买，弹出确认是否购买的对话框
                        if (!mPageWidget.getFactoryComplete()) {
                            mPageWidget.setFactoryComplete();
                        }
                        if (!mPageWidget.getFactoryUpComplete()) {
                            mPageWidget.setFactoryUpComplete();
                        }
                        if (readPayDialog != null && readPayDialog.isShowing()) {
                            readPayDialog.dismiss();
                        }
                        readPayDialog = new ReadPayDialog(apiClient, ReadBookActivity.this, R.style.CustomTransparent, bookItem_infoResponse.data.info, recommendBooks.title, new ReadPayListener(ReadBookActivity.this));
                        readPayDialog.show();
                    }
                } else { // 免费章节
                    bookItemTable = bookItem_infoResponse.data.info;
                    bookItemTable.commentNums = bookItem_infoResponse.data.info.commentNums;
                    showChapterRead(bookItem_infoResponse.data.info, currentChapter, maxChapter, canvas, type);
                }
                // The auto-pay preference and the switch icons are refreshed from the response
                // after every branch above. An is_auto_pay of "1" stores 1 and shows the open
                // switch; anything else stores 0 and shows the closed one.
                if (TextUtils.isEmpty(bookItem_infoResponse.data.info.is_auto_pay) || bookItem_infoResponse.data.info.is_auto_pay.equals("")) { // 小说是否开启了自动购买
                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                } else {
                    if (bookItem_infoResponse.data.info.is_auto_pay.equals("1")) {
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                    } else {
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                    }
                }
                if (bookItem_infoResponse.data.info.is_auto_pay.equals("1")) {
                    ivSwitchOpen.setVisibility(View.VISIBLE);
                    ivSwitchClose.setVisibility(View.GONE);
                } else {
                    ivSwitchClose.setVisibility(View.VISIBLE);
                    ivSwitchOpen.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the saved theme and prepares the settings panels: theme grid, day/night label,
     * brightness slider, font-size slider and flip-style buttons, each read from stored
     * preferences.
     */
    private void initAASet() {
        curTheme = SettingManager.getInstance().getReadTheme(); // 获取当前主题
        // A normal opening, or any type other than "1", lets ThemeManager theme the whole root. A
        // directory jump ("1") only sets the page-frame background, and only for themes 0 to 5.
        if (TextUtils.isEmpty(isJumpChapter) || isJumpChapter.equals("")) { // 不跳转章节
            ThemeManager.getInstance().setReaderTheme(curTheme, mRlBookReadRoot);
        } else {
            if (isJumpChapter.equals("1")) { // 跳转章节
                if (curTheme == 0) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_0);
                }
                if (curTheme == 1) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_1);
                }
                if (curTheme == 2) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_2);
                }
                if (curTheme == 3) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_3);
                }
                if (curTheme == 4) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_4);
                }
                if (curTheme == 5) {
                    flReadWidget.setBackgroundResource(R.drawable.read_page_bg_5);
                }
            } else {
                ThemeManager.getInstance().setReaderTheme(curTheme, mRlBookReadRoot);
            }
        }
        // Theme 4 counts as the default, so opening with it lights the default-background button.
        if (curTheme == 4) { // 默认主题
            tvDefaultBg.setBackgroundResource(R.drawable.read_option_selected);
            tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        } else {
            tvDefaultBg.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        }
        // Each panel reads the night flag afresh and takes the night or day panel colour from it.
        mLlBookReadTop.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        mLlBookReadBottom.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        tabLayout.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        rlReadAaSet.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        llReadMore.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        // The grid adapter marks curTheme as selected. Its last entry is the night theme, which
        // the click handler treats differently from the day themes.
        themes = ThemeManager.getReaderThemeData(curTheme);
        gvAdapter = new ReadThemeAdapter(this, themes, curTheme);
        gvTheme.setAdapter(gvAdapter);
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                tvDefaultBg.setBackgroundResource(R.drawable.read_option_normal);
                tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_normal));
                // A day choice is saved before changedMode runs, so a later reload of the saved
                // theme and the next opening both see it; the night entry keeps the day theme to
                // return to.
                if (position < themes.size() - 1) SettingManager.getInstance().saveReadTheme(position);
                if (position < themes.size() - 1) { // 不是最后一个（夜间）主题的时候
                    changedMode(false, position);
                } else {
                    changedMode(true, position);
                }
            }
        });
        // 判断日夜模式
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mTvBookReadMode.setText(getString(R.string.read_mode_day));
        } else {
            mTvBookReadMode.setText(getString(R.string.read_mode_night));
        }
        // Brightness uses a 0..100 scale for both the slider and ScreenUtils.
        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        if (SettingManager.getInstance().getIsSystemBrightness()) {
            tvSystemBrightness.setBackgroundResource(R.drawable.read_option_selected);
            tvSystemBrightness.setTextColor(0xffff6854);
        } else {
            tvSystemBrightness.setBackgroundResource(R.drawable.read_option_normal);
            tvSystemBrightness.setTextColor(0xff434343);
        }
        // The saved brightness is applied to the window first and then mirrored on the slider. The
        // listener ignores this setProgress because fromUser is false.
        ScreenUtils.setScreenBrightness(SettingManager.getInstance().getBrightness(), ReadBookActivity.this);
        seekbarLightness.setProgress(SettingManager.getInstance().getBrightness());
        // 监听屏幕亮度变化
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        // Slider positions 0..8 map to 20 + 1.5 × position dp. The stored pixel size is turned
        // back into a position, so 26 dp gives (26 − 20) / 1.5 = 4.
        seekbarFontSize.setMax(8);
        int fontSize = (int) ((ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize()) - 20) / 1.5f);
        seekbarFontSize.setProgress(fontSize);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // Position 4 (26 dp) is the default size and lights the default button.
        if (seekbarFontSize.getProgress() == 4) {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_selected);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        } else {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        }
        // flipStyle 0 selects the "none" button; any other value, including the default 1, selects
        // the parallel button.
        if (CommonSharedPreferencesUtil.getInstance().getInt("flipStyle", 1) == 0) {
            tvFlipNone.setBackgroundResource(R.drawable.read_option_selected);
            tvFlipNone.setTextColor(getResources().getColor(R.color.read_option_text_selected));
            tvFlipParallel.setBackgroundResource(R.drawable.read_option_normal);
            tvFlipParallel.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        } else {
            tvFlipParallel.setBackgroundResource(R.drawable.read_option_selected);
            tvFlipParallel.setTextColor(getResources().getColor(R.color.read_option_text_selected));
            tvFlipNone.setBackgroundResource(R.drawable.read_option_normal);
            tvFlipNone.setTextColor(getResources().getColor(R.color.read_option_text_normal));

        }

    }

    /**
     * 按翻页方式生成对应的PagerView
     */
    private void initPagerWidget() {
        // Creates the page view for the saved flip style: 0 builds an OverlappedWidget, and 1 or 2
        // build a PageWidget. It then registers the battery and clock receivers and puts the view
        // into the page frame. The style is read only here, so flipNone and flipParallel take
        // effect on the next opening.
        int style = CommonSharedPreferencesUtil.getInstance().getInt("flipStyle", 1);
        switch (style) {
            case 0: // 覆盖
                mPageWidget = new OverlappedWidget(apiClient, this, bookId, mChapterList, new ReadListener(), bookItemTable, null);
                break;
            case 1:
                mPageWidget = new PageWidget(apiClient, this, bookId, mChapterList, new ReadListener(), bookItemTable, null);
                break;
            case 2:
                mPageWidget = new PageWidget(apiClient, this, bookId, mChapterList, new ReadListener(), bookItemTable, null);
                break;
        }

        // Both receivers are registered here and unregistered in onDestroy; the battery receiver
        // may already have been removed by onFlip or clickDirectory.
        registerReceiver(receiver, intentFilter);
        registerReceiver(timeReceiver, timeFilter);
        // Only night mode needs new text colours here; the widget keeps its own colours by day.
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            // 如果是夜间模式修改字体颜色
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.read_text_night),
                    ContextCompat.getColor(this, R.color.read_title_night));
        }

        // Any earlier child is removed so the frame holds only this widget.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }


    /**
     * 监听阅读器的状态
     */
    class ReadListener implements OnReadStateChangeListener {

        /**
         * Called by the page widget when reading crosses into another chapter. A bookmark type "2"
         * is replaced by the stored jump type, so later renders do not reapply the bookmark
         * offsets. A null type only records the chapter. A non-null type fetches the neighbouring
         * chapter through getBookTocInfo, together with the canvas the widget wants drawn.
         */
        @Override
        public void onChapterChanged(int chapter, int pageIndex, Book_itemTable itemTable, String type, Canvas canvas) {
            // chapter 改变的目前章节index
            LogUtils.i("onChapterChanged:" + chapter);
            if (isJumpChapter.equals("2")) {//跳转到书签的位置
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }
            currentChapter = chapter;
            EventBus.getDefault().post(new ReadListenEvent("" + currentChapter));
            if (type != null) {
                getBookTocInfo(itemTable.id, currentChapter, pageIndex, type, canvas);
            }
        }

        /**
         * Logging only; page changes within a chapter change no state here.
         */
        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.i("onPageChanged:" + chapter + "-" + page);
        }

        /**
         * Retries after a chapter failed to load. startRead is reset so showChapterRead runs its
         * first-entry branch again. currentChapter is set one past the failed chapter (7 becomes
         * 8) until the response replaces it. A null type refetches the current chapter id;
         * otherwise its up_id or next_id is requested.
         */
        @Override
        public void onLoadChapterFailure(int chapter, int pageIndex, Book_itemTable itemTable, String type) {// 小说内容加载失败
            LogUtils.i("onLoadChapterFailure:" + chapter);
            if (!TextUtils.isEmpty(isJumpChapter) && isJumpChapter.equals("2")) {//跳转到书签的位置
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }
            if (bookItemTable == null) return;
            if (TextUtils.isEmpty(bookItemTable.id)) return;
            startRead = false;
            currentChapter = chapter + 1;
            getBookTocInfo(bookItemTable.id, currentChapter, pageIndex, type, null);
        }

        @Override
        public void onCenterClick() {
            LogUtils.i("onCenterClick");
            toggleReadBar();
        }

        /**
         * The first page turn hides the menus and removes the battery receiver, so the battery
         * figure on the page stops updating. receiver is nulled so later unregister attempts skip
         * it.
         */
        @Override
        public void onFlip() {
            hideReadBar();
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        }

        // 是否存在书签
        @Override
        public void onBookMarkExist(Book_itemTable itemTable) {
            // Looks up a bookmark by book, chapter id and the page's start offset, position[1],
            // and sets the bookmark icon to match.
            int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
            if (dbManager == null) return;
            List<BookMark> readBookMarks = dbManager.queryBookMarkExist(bookId, itemTable.id, position[1]);
            if (readBookMarks.size() > 0) {
                ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
            } else {
                ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
            }
        }

        /**
         * 跳转相关章节的回调
         */
        @Override
        public void onCacheReadListener(String bookId, String chapterId, Book_itemTable itemTable) {
            // chapterId is parsed as the chapter number, so it must be numeric. The widget's item
            // and book become the current ones, and the number is posted as a ReadListenEvent.
            if (isJumpChapter.equals("2")) {//跳转到书签的位置
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }
            currentChapter = Integer.parseInt(chapterId);
            bookItemTable = itemTable;
            ReadBookActivity.this.bookId = bookId;
            EventBus.getDefault().post(new ReadListenEvent("" + currentChapter));
        }

        /**
         * 预请求下一章的接口
         */
        @Override
        public void preLoadNextChapterListener(String bookId, String chapterId, Book_itemTable itemTable) {
            // Both preload callbacks only fetch and cache; they change neither currentChapter nor
            // bookItemTable.
            initPreLoadNextChapter(bookId, chapterId, itemTable);
        }

        /**
         * 预请求上一章的接口
         */
        @Override
        public void preLoadUPChapterListener(String bookId, String chapterId, Book_itemTable itemTable) {
            initPreLoadUPChapter(bookId, chapterId, itemTable);
        }

        @Override
        public void onChapterFreeByNoAutoPay(String bookId, Book_itemTable itemTable) {
            // An open purchase dialog is closed first, so two never stack.
            if (readPayDialog != null && readPayDialog.isShowing()) {
                readPayDialog.dismiss();
            }
            // The purchase dialog replaces any open one. As on the fetch path, the locked chapter
            // is the current one, so closing the dialog goes back to the chapter before it.
            bookItemTable = itemTable;
            readPayDialog = new ReadPayDialog(apiClient, ReadBookActivity.this, R.style.CustomTransparent, itemTable, recommendBooks.title, new ReadPayListener(ReadBookActivity.this));
            readPayDialog.show();
        }

        /**
         * Called when auto-pay is on but the balance is short. If a top-up dialog is already
         * showing, it is left as it is, so repeated calls produce one dialog.
         */
        @Override
        public void onChapterFreeByAutoPayNoMoney(String bookId, Book_itemTable itemTable) {
            if (chargeDialog != null && chargeDialog.isShowing()) {
                return;
            }
            chargeDialog = new ChargeDialog(ReadBookActivity.this, R.style.CustomTransparent, new ChargeCallback(itemTable));
            chargeDialog.show();
        }

    }

    /**
     * 余额不足后展示的对话框
     */
    class ChargeCallback implements ChargeDialog.OnCloseListener {

        /**
         * The chapter that could not be paid for. It becomes tempBookItemTable before the top-up
         * screen opens, so a result 6 reloads it.
         */
        private Book_itemTable bookItemTable;

        public ChargeCallback(Book_itemTable bookItemTable) {
            this.bookItemTable = bookItemTable;
        }

        /**
         * Confirm leaves the reader with result 7. The other button sends a user without a session
         * to login (request 10); otherwise it closes the dialog and opens the top-up screen for
         * request 6.
         */
        @Override
        public void onClick(Dialog dialog, boolean confirm) {
            if (confirm) { // 取消
                setResult(7);
                if (chargeDialog != null && chargeDialog.isShowing()) {
                    chargeDialog.dismiss(); // 立即关闭
                }
                finish();
            } else {
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                    PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                    startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
                    return;
                }
                if (chargeDialog != null && chargeDialog.isShowing()) {
                    chargeDialog.dismiss(); // 立即关闭
                }
                tempBookItemTable = bookItemTable; // reloaded on result 6
                Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                intent.putExtra("mParam2", "1");
                startActivityForResult(intent, 6);

            }
        }
    }

    /**
     * 小说章节没钱，弹出的对话框
     */
    class PayDialogCallback implements ReadPayDialog.OnCloseListener {

        /**
         * The book id that becomes the activity's bookId when the purchase is confirmed.
         */
        private String bookId;

        public PayDialogCallback(String bookId) {
            this.bookId = bookId;
        }

        /**
         * Tag "1" confirms. After the session and id checks, it refetches the chapter by its own
         * id with a null type, so that exact chapter is requested. Any other tag opens the top-up
         * screen without asking for a result.
         */
        @Override
        public void onClick(Dialog dialog, Book_itemTable itemTable, String tag, boolean isChecked) {
            if ("1".equals(tag)) { // 确定按钮
                if (readPayDialog != null && readPayDialog.isShowing()) {
                    readPayDialog.dismiss();
                }
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
                    PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                    startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
                    return;
                }
                if (TextUtils.isEmpty(itemTable.id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                // chapter must be a numeric string here, because Integer.parseInt throws on an
                // empty or non-numeric value.
                int currentChapterNo = Integer.parseInt(itemTable.chapter); // 当前章节号
                if (!TextUtils.isEmpty(itemTable.max_chapter)) { // 最大章节号
                    maxChapter = Integer.parseInt(itemTable.max_chapter);
                } else {
                    maxChapter = 1;
                }
                ReadBookActivity.this.bookId = bookId;
                getBookTocInfo(itemTable.id, currentChapterNo, maxChapter, null, null);
            } else {
                // 充值
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
                    PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                    startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
                    return;
                }
                if (readPayDialog != null && readPayDialog.isShowing()) {
                    readPayDialog.dismiss();
                }
                startActivity(new Intent(ReadBookActivity.this, TestChargeActivity.class));
            }
        }
    }

    /**
     * 章节收费 弹出的对话框
     */
    class PayDialogListener implements ReadPayDialog.OnCloseListener {

        /**
         * Same flow as PayDialogCallback, with two differences: the book id is taken from
         * recommendBooks, and the top-up screen opens for request 6 so its result comes back
         * through onActivityResult.
         */
        @Override
        public void onClick(Dialog dialog, Book_itemTable itemInfoBean, String tag, boolean isChecked) {
            if ("1".equals(tag)) { // 确定按钮
                if (readPayDialog != null && readPayDialog.isShowing()) {
                    readPayDialog.dismiss();
                }
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
                    PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                    startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
                    return;
                }
                if (TextUtils.isEmpty(itemInfoBean.id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                int currentChapterNo = Integer.parseInt(itemInfoBean.chapter); // 当前章节号
                if (!TextUtils.isEmpty(itemInfoBean.max_chapter)) { // 最大章节号
                    maxChapter = Integer.parseInt(itemInfoBean.max_chapter);
                } else {
                    maxChapter = 1;
                }
                bookId = recommendBooks.id;
                getBookTocInfo(itemInfoBean.id, currentChapterNo, maxChapter, null, null);
            } else {
                // 充值
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
                    PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                    startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
                    return;
                }
                if (readPayDialog != null && readPayDialog.isShowing()) {
                    readPayDialog.dismiss();
                }
                startActivityForResult(new Intent(ReadBookActivity.this, TestChargeActivity.class), 6);

            }
        }
    }

    /**
     * Picks the first chapter to show. A normal opening renders the book's cached chapter item
     * straight away when its info is non-empty; otherwise it requests view_book_item_id. A
     * directory or bookmark launch always requests view_book_item_id. Other launch types prefer
     * the cache, then the saved reading-position id, then view_book_item_id. Cached openings also
     * restore the chapter numbers, bookmark icon, auto-pay switch and comment badge without any
     * request.
     */
    public void readCurrentChapter(String type) {
        // userId is read before the auto-pay lookups below, and they are keyed by it.
        userId = SharedPrefsUtil.getInstance(getApplicationContext()).getuId();
        if (TextUtils.isEmpty(isJumpChapter)) { // 不绑定章节跳转,正常的跳转
            if (SettingManager.getInstance().getReadBookItem(bookId) == null ||
                    TextUtils.isEmpty(SettingManager.getInstance().getReadBookItem(bookId).info)) { // 没有缓存
                if (recommendBooks == null) return;
                if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0, type, null);
            } else {
                // The widget gets the cached item before getReadPos is read, so the bookmark
                // lookup uses the restored position.
                mPageWidget.initCacheData(curTheme, bookId, SettingManager.getInstance().getReadBookItem(bookId));
                // No request is made on this path, so the loading dialog opened in initDatas is
                // closed here.
                hideDialog();
                bookItemTable = SettingManager.getInstance().getReadBookItem(bookId);
                // Missing numbers fall back to 1, as in the jump branch below.
                maxChapter = TextUtils.isEmpty(bookItemTable.max_chapter) ? 1 : Integer.parseInt(bookItemTable.max_chapter);
                currentChapter = TextUtils.isEmpty(bookItemTable.chapter) ? 1 : Integer.parseInt(bookItemTable.chapter);
                int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
                if (dbManager == null) return;
                List<BookMark> readBookMarks = dbManager.queryBookMarkExist(bookId, bookItemTable.id, position[1]);
                if (readBookMarks.size() > 0) {
                    ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
                } else {
                    ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
                }
                // The switch shows the locally stored auto-pay state for this user and book, as
                // last written by a chapter response or a switch tap.
                if (SharedPrefsUtil.getInstance(getApplicationContext()).getIsAutoPay(userId, bookId) == 1) {
                    ivSwitchOpen.setVisibility(View.VISIBLE);
                    ivSwitchClose.setVisibility(View.GONE);
                } else {
                    ivSwitchClose.setVisibility(View.VISIBLE);
                    ivSwitchOpen.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bookItemTable.commentNums) || bookItemTable.commentNums.equals("0")) {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.GONE);
                    }
                } else {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.VISIBLE);
                        tvCommentNums.setText(bookItemTable.commentNums);
                    }
                }
            }
        } else {
            // Directory and bookmark launches both request the launch chapter; the bookmark
            // offsets are applied later in showChapterRead.
            if (isJumpChapter.equals("1")) {
                if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0, type, null);
            } else if (isJumpChapter.equals("2")) {
                if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0, type, null);
            } else {
                if (SettingManager.getInstance().getReadBookItem(bookId) == null ||
                        TextUtils.isEmpty(SettingManager.getInstance().getReadBookItem(bookId).info)) { // 没有缓存
                    if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                        ToastView.showMessage(getApplicationContext(), "章节Id为空");
                        return;
                    }
                    if (SettingManager.getInstance().getBookReadItem(bookId) != null) { // 优先使用已保存的阅读章节
                        getBookTocInfo(SettingManager.getInstance().getBookReadItem(bookId), currentChapter, 0, type, null);
                    } else {
                        getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0, type, null);
                    }
                } else {
                    mPageWidget.initCacheData(curTheme, bookId, SettingManager.getInstance().getReadBookItem(bookId));
                    hideDialog();
                    bookItemTable = SettingManager.getInstance().getReadBookItem(bookId);// 这里避免为空
                    if (bookItemTable != null && !TextUtils.isEmpty(bookItemTable.max_chapter)) {
                        maxChapter = Integer.parseInt(bookItemTable.max_chapter);
                    } else {
                        maxChapter = 1;
                    }
                    if (bookItemTable != null && !TextUtils.isEmpty(bookItemTable.chapter)) {
                        currentChapter = Integer.parseInt(bookItemTable.chapter);
                    } else {
                        currentChapter = 1;
                    }
                    int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
                    if (dbManager == null) return;
                    // Without a chapter id, the bookmark icon is simply shown off.
                    if (bookItemTable != null && bookItemTable.id != null) {
                        List<BookMark> readBookMarks = dbManager.queryBookMarkExist(bookId, bookItemTable.id, position[1]);
                        if (readBookMarks.size() > 0) {
                            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
                        } else {
                            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
                        }
                    } else {
                        ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
                    }
                    if (SharedPrefsUtil.getInstance(getApplicationContext()).getIsAutoPay(userId, bookId) == 1) {
                        ivSwitchOpen.setVisibility(View.VISIBLE);
                        ivSwitchClose.setVisibility(View.GONE);
                    } else {
                        ivSwitchClose.setVisibility(View.VISIBLE);
                        ivSwitchOpen.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(bookItemTable.commentNums) || bookItemTable.commentNums.equals("0")) {
                        if (tvCommentNums != null) {
                            tvCommentNums.setVisibility(View.GONE);
                        }
                    } else {
                        if (tvCommentNums != null) {
                            tvCommentNums.setVisibility(View.VISIBLE);
                            tvCommentNums.setText(bookItemTable.commentNums);
                        }
                    }
                }
            }
        }

    }

    /**
     * Fetches the chapter with the given id and stores it in the chapter file cache under its
     * chapter number, or under 1 when the number is missing. It also stores it in the per-book
     * item cache and makes it the saved reading position, then updates the comment badge. Nothing
     * is rendered.
     */
    private void initPreLoadUPChapter(String bookId, String chapterId, Book_itemTable itemTable) {
        BookItem_infoRequest mBookItem_infoRequest = new BookItem_infoRequest();
        mBookItem_infoRequest.id = chapterId;
        apiClient.doBookItem_info(mBookItem_infoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);
                // The count is copied onto the item before caching, so a chapter later taken from
                // the cache carries its count for the badge in readCurrentChapter.
                bookItem_infoResponse.data.info.commentNums = bookItem_infoResponse.data.comment_count;
                if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.chapter) && !bookItem_infoResponse.data.info.chapter.equals("")) {
                    CacheManager.getInstance().saveChapterFile(bookId, Integer.parseInt(bookItem_infoResponse.data.info.chapter), bookItem_infoResponse.data.info);
                } else {
                    CacheManager.getInstance().saveChapterFile(bookId, 1, bookItem_infoResponse.data.info);
                }
                // The preloaded chapter id also becomes the book's saved reading position.
                SettingManager.getInstance().saveBookItem(bookId, chapterId, bookItem_infoResponse.data.info);
                SettingManager.getInstance().saveBookReadItem(bookId, chapterId);
                if (TextUtils.isEmpty(bookItem_infoResponse.data.comment_count) || bookItem_infoResponse.data.comment_count.equals("0")) {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.GONE);
                    }
                } else {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.VISIBLE);
                        tvCommentNums.setText(bookItem_infoResponse.data.comment_count);
                    }
                }
            }
        });
    }

    /**
     * Same caching as initPreLoadUPChapter, for the next-chapter preload from the widget.
     */
    private void initPreLoadNextChapter(String bookId, String chapterId, Book_itemTable itemTable) {
        BookItem_infoRequest mBookItem_infoRequest = new BookItem_infoRequest();
        mBookItem_infoRequest.id = chapterId;
        apiClient.doBookItem_info(mBookItem_infoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);
                SettingManager.getInstance().saveBookItem(bookId, chapterId, bookItem_infoResponse.data.info);
                SettingManager.getInstance().saveBookReadItem(bookId, chapterId);
                bookItem_infoResponse.data.info.commentNums = bookItem_infoResponse.data.comment_count;
                if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.chapter) && !bookItem_infoResponse.data.info.chapter.equals("")) {
                    CacheManager.getInstance().saveChapterFile(bookId, Integer.parseInt(bookItem_infoResponse.data.info.chapter), bookItem_infoResponse.data.info);
                } else {
                    CacheManager.getInstance().saveChapterFile(bookId, 1, bookItem_infoResponse.data.info);
                }
                if (TextUtils.isEmpty(bookItem_infoResponse.data.comment_count) || bookItem_infoResponse.data.comment_count.equals("0")) {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.GONE);
                    }
                } else {
                    if (tvCommentNums != null) {
                        tvCommentNums.setVisibility(View.VISIBLE);
                        tvCommentNums.setText(bookItem_infoResponse.data.comment_count);
                    }
                }
            }
        });
    }

    /**
     * Renders a fetched chapter. It caches the chapter, passes title, item and battery level to
     * the widget, and on the first render of a session picks the opening position from the launch
     * type. Later renders only jump again for a directory launch. For example, a directory launch
     * on chapter 5 of 40 calls jumpToChapter(curTheme, 5, 40, itemTable) on the first render.
     */
    final void showChapterRead(Book_itemTable itemTable, int currentChapter, int maxChapter, Canvas canvas, String type) {
        if (itemTable != null) {
            // The cache file is keyed by bookId and the chapter number passed in, not by the item
            // id.
            CacheManager.getInstance().saveChapterFile(bookId, currentChapter, itemTable);
        }
        mPageWidget.setTitle(itemTable.title);
        mPageWidget.setBookItemTable(itemTable);
        // level is 0 until a battery broadcast has arrived.
        mPageWidget.setBattery(level);
        // A canvas arrives only with neighbour loads requested by the widget, and the new chapter
        // is drawn onto it.
        if (type != null && canvas != null && itemTable != null) {
            mPageWidget.setCanvas(canvas, itemTable); // 装配最新的章节的Bitmap
        }
        // A type containing "-" also refreshes the previous page with this item.
        if (type != null && type.contains("-")) {
            mPageWidget.setRefreshPrePage(itemTable);
        }
        Log.e("--------->", startRead + "," + isJumpChapter);
        if (!startRead) {
            startRead = true;
            ReadBookActivity.this.currentChapter = currentChapter;
            if (!TextUtils.isEmpty(isJumpChapter) && !isJumpChapter.equals("")) {
                if (isJumpChapter != null) {
                    if (isJumpChapter.equals("1")) { // 1 目录 2 书签
                        mPageWidget.jumpToChapter(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
                    } else if (isJumpChapter.equals("2")) {
                        // Bookmark launch: the offsets from the intent place the page at the saved
                        // start and end positions within this chapter.
                        mPageWidget.setPosition(new int[]{ReadBookActivity.this.currentChapter, bookMarkStartPosition, bookMarkEndPosition}, maxChapter, itemTable);
                    } else {
                        // isPrepared decides between a first init and a jump when the widget
                        // already holds a chapter.
                        if (!mPageWidget.isPrepared) {
                            mPageWidget.init(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
                        } else {
                            mPageWidget.jumpToChapter(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
                        }
                    }
                    hideDialog();
                }
            } else {
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
                } else {
                    mPageWidget.jumpToChapter(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
                }
                hideDialog();
            }

            // Both completion flags are set after every render, on the first entry and on later
            // ones.
            if (!mPageWidget.getFactoryComplete()) {
                mPageWidget.setFactoryComplete();
            }
            if (!mPageWidget.getFactoryUpComplete()) {
                mPageWidget.setFactoryUpComplete();
            }
        } else { // 不是第一次进入
            // After the first render, only a directory launch moves the widget; neighbour loads
            // leave the position to the widget.
            if (isJumpChapter.equals("1")) { // 1 目录 2 书签
                mPageWidget.jumpToChapter(curTheme, ReadBookActivity.this.currentChapter, maxChapter, itemTable);
            }
            if (!mPageWidget.getFactoryComplete()) {
                mPageWidget.setFactoryComplete();
            }
            if (!mPageWidget.getFactoryUpComplete()) {
                mPageWidget.setFactoryUpComplete();
            }
        }
        // The bookmark icon is resynced with the new page's start offset after each render.
        int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
        if (dbManager == null) return;
        List<BookMark> readBookMarks = dbManager.queryBookMarkExist(bookId, itemTable.id, position[1]);
        if (readBookMarks.size() > 0) {
            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
        } else {
            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
        }
    }

    /**
     * Last battery level received, 0 until the first broadcast; showChapterRead passes it to the
     * widget.
     */
    int level;

    /**
     * 接受电池电量改变的广播
     */
    class Receiver extends BroadcastReceiver {
        /**
         * The first battery broadcast of a reading session stores its level in the first-enter
         * preference and shows it. Later broadcasts show the stored value instead, so 85 stays on
         * the page while the battery drops. onDestroy clears the preference, so each opening
         * stores a new value. Nothing is shown until bookItemTable is set.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("----->", "接收电量");
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    level = intent.getIntExtra("level", 0);
                    if (bookItemTable != null) {
                        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getFirstEnterBook())) {
                            SharedPrefsUtil.getInstance(getApplicationContext()).setFirstEnterBook(level + "");
                            mPageWidget.setBattery(level);
                        } else {
                            mPageWidget.setBattery(Integer.parseInt(SharedPrefsUtil.getInstance(getApplicationContext()).getFirstEnterBook()));
                        }
                    }
                    isCanReceive = false;
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }

            }
        }
    }

    /**
     * 接受电池电量和时间改变的广播
     */
    class TimeReceiver extends BroadcastReceiver {
        /**
         * Registered with timeFilter, which holds only ACTION_TIME_TICK, so it sets the page clock
         * to the current hour and minute once a minute. In its battery branch, each new level is
         * applied directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    level = intent.getIntExtra("level", 0);
                    if (bookItemTable != null) {
                        mPageWidget.setBattery(level);
                    }
                    isCanReceive = false;
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }

    /**
     * 隐藏阅读界面的菜单栏
     */
    private synchronized void hideReadBar() {
        // Hides every menu panel, including the settings and more panels, and switches the system
        // bars to low-profile mode.
        gone(mLlBookReadBottom, mLlBookReadTop, rlReadAaSet, llReadMore, viewBottomBar);
        hideStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * 显示阅读界面的菜单栏
     */
    private synchronized void showReadBar() {
        // Shows only the top and bottom bars. The settings and more panels stay hidden until their
        // buttons are pressed.
        visible(mLlBookReadBottom, mLlBookReadTop, viewBottomBar);
        showStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 切换菜单栏的可视状态
     * 默认是隐藏的
     */
    private synchronized void toggleReadBar() {
        // The top bar's visibility decides which way the toggle goes. The centre-tap guide appears
        // when the bars are shown while its preference is still empty.
        if (isVisible(mLlBookReadTop)) {
            hideReadBar();
        } else {
            showReadBar();
            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getCenterClickFirst())) {
                firstReadGuide();
            }
        }
    }

    /**
     * 夜间模式和白天模式的切换按钮
     */
    @OnClick(R.id.tv_book_read_mode)
    public void onClickChangeMode() {
        // Flips the stored night flag, closes the two option panels, and reapplies the saved day
        // theme through changedMode(-1). ModeChangeEvent tells other subscribers about the change.
        gone(rlReadAaSet, llReadMore);
        boolean isNight = !CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        changedMode(isNight, -1);
        EventBus.getDefault().post(new ModeChangeEvent("ModeChangeEvent"));
    }

    /**
     * Applies a day or night state. The flag is stored first, so the panel colours below, which
     * read it again, match the new state. The parameter shadows the field: a non-negative value
     * becomes this.curTheme, and -1 reloads the saved theme. The widget gets ThemeManager.NIGHT at
     * night and the grid index by day. The default-background button is lit only by day with theme
     * 4.
     */
    private void changedMode(boolean isNight, int curTheme) {
        CommonSharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        if (curTheme >= 0) {
            this.curTheme = curTheme;
        } else {
            this.curTheme = SettingManager.getInstance().getReadTheme();
        }
        gvAdapter.select(this.curTheme);
        mPageWidget.setTheme(isNight ? ThemeManager.NIGHT : this.curTheme);
        mPageWidget.setTextColor(
                ContextCompat.getColor(mContext, isNight ? R.color.read_text_night : R.color.read_text_day),
                ContextCompat.getColor(mContext, isNight ? R.color.read_title_night : R.color.read_title_day));
        mTvBookReadMode.setText(getString(isNight ? R.string.read_mode_day : R.string.read_mode_night));
        Drawable drawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_read_mode_day : R.drawable.ic_read_mode_night);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, drawable, null, null);
        ThemeManager.getInstance().setReaderTheme(this.curTheme, mRlBookReadRoot);
        mLlBookReadTop.setBackgroundColor(isNight ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        mLlBookReadBottom.setBackgroundColor(isNight ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        tabLayout.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        rlReadAaSet.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        llReadMore.setBackgroundColor(CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? getResources().getColor(R.color.read_panel_night) : getResources().getColor(R.color.read_panel_day));
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            tvDefaultBg.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        } else if (this.curTheme == 4) {
            tvDefaultBg.setBackgroundResource(R.drawable.read_option_selected);
            tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        } else {
            tvDefaultBg.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultBg.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        }
    }

    /**
     * 打开设置菜单
     */
    @OnClick(R.id.tv_book_read_setting)
    public void setting() {
        // Does nothing unless the bottom bar is shown. Opening the settings panel closes the more
        // panel, so at most one is visible.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
                gone(llReadMore);
            }
        }
    }

    /***
     * 打开评论
     */
    @OnClick(R.id.tv_book_read_comment)
    public void comment() {
        // Opens the community page for request 2; a result 3 carries the new comment count in the
        // size extra.
        if (recommendBooks != null && !TextUtils.isEmpty(recommendBooks.title) && !TextUtils.isEmpty(recommendBooks.id)) {
            PopActivity.gCurrentFragment = CommunityFragment.newInstance(recommendBooks.title, recommendBooks.id, "1");
            startActivityForResult(new Intent(getApplicationContext(), PopActivity.class), 2);
        }

    }

    /**
     * 更多
     */
    @OnClick(R.id.tv_book_read_more)
    public void more() {
        // Toggles the more panel and always closes the settings panel.
        if (isVisible(llReadMore)) {
            gone(rlReadAaSet, llReadMore);
        } else {
            gone(rlReadAaSet);
            visible(llReadMore);
        }
    }

    /**
     * 打开书籍目录
     */
    @OnClick(R.id.tv_book_read_toc)
    public void onClickToc() {
        // Opens the locked drawer in code and refreshes the directory with currentChapter, the
        // shared chapter list and startChapter.
        gone(rlReadAaSet, llReadMore);
        dlRoot.openDrawer(Gravity.LEFT);
        if (readDirectoryListFragment != null) {
            if (mChapterList == null) {
                mChapterList = new ArrayList<>();
            }
            readDirectoryListFragment.refresh(currentChapter, mChapterList, startChapter);
        }
    }

    /**
     * Switches to following the system brightness. The button is lit and the follow-system flag
     * stays true until the slider is dragged.
     */
    @OnClick(R.id.tv_system_brightness)
    public void setSystemBrightNess() {
        tvSystemBrightness.setBackgroundResource(R.drawable.read_option_selected);
        tvSystemBrightness.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        // The current system brightness (0..255) is applied to the window and the slider on their
        // 0..100 scale, and is saved as the reader's brightness.
        int brightness = ScreenUtils.getScreenBrightnessInt255() * 100 / 255;
        // For example, a system value of 128 gives 128 × 100 / 255 = 50 with integer division, and
        // 255 gives 100.
        ScreenUtils.setScreenBrightness(brightness, ReadBookActivity.this);
        seekbarLightness.setProgress(brightness);
        SettingManager.getInstance().saveBrightness(brightness);
        SettingManager.getInstance().setIsSystemBrightness(true);
    }

    /**
     * 字体大小减小
     */
    @OnClick(R.id.tv_reduce_font)
    public void fontsizeMinus() {
        // calcFontSize ignores a step below 0, so pressing minus at the smallest size changes
        // nothing. The default button is then resynced with the slider.
        calcFontSize(seekbarFontSize.getProgress() - 1);
        if (seekbarFontSize.getProgress() == 4) {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_selected);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        } else {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        }
    }

    /**
     * 设置字体大小
     *
     * @param fontSize
     */
    private void calcFontSize(int fontSize) {
        // Applies slider position 0..8 as 20 + 1.5 × position dp, so 8 gives 32 dp and 0 gives 20
        // dp. Out-of-range positions return before anything changes. The setProgress here does not
        // loop back, because the listener acts only when fromUser is true.
        if (fontSize < 0 || fontSize > 8) {
            return;
        }
        seekbarFontSize.setProgress(fontSize);
        mPageWidget.setFontSize(ScreenUtils.dpToPxInt(20 + fontSize * 1.5f));
    }

    /**
     * 字体大小增大
     */
    @OnClick(R.id.tv_plus_font)
    public void fontsizePlus() {
        // A step above 8 is ignored, so plus at the largest size leaves everything as it is.
        calcFontSize(seekbarFontSize.getProgress() + 1);
        if (seekbarFontSize.getProgress() == 4) {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_selected);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        } else {
            tvDefaultFont.setBackgroundResource(R.drawable.read_option_normal);
            tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_normal));
        }
    }

    /**
     * Position 4 is the 26 dp default.
     */
    @OnClick(R.id.tv_default_font)
    public void fontsizeDefault() {
        tvDefaultFont.setBackgroundResource(R.drawable.read_option_selected);
        tvDefaultFont.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        calcFontSize(4);
    }

    /**
     * Saves theme 4 and switches to day mode with it, even when night mode is on.
     */
    @OnClick(R.id.tv_default_bg)// 默认主题设置
    public void setDefaultBg() {
        SettingManager.getInstance().saveReadTheme(4); // 保存默认主题状态
        changedMode(false, 4);
        EventBus.getDefault().post(new ModeChangeEvent("ModeChangeEvent"));
    }


    /**
     * 设置平移
     */
    @OnClick(R.id.tv_flip_parallel)
    public void flipParallel() {
        // Only stores flipStyle 1 and updates the buttons. The widget type is chosen in
        // initPagerWidget, so the change shows on the next opening.
        CommonSharedPreferencesUtil.getInstance().putInt("flipStyle", 1);
        tvFlipParallel.setBackgroundResource(R.drawable.read_option_selected);
        tvFlipParallel.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        tvFlipNone.setBackgroundResource(R.drawable.read_option_normal);
        tvFlipNone.setTextColor(getResources().getColor(R.color.read_option_text_normal));
    }

    /**
     * 设置无
     */
    @OnClick(R.id.tv_flip_none)
    public void flipNone() {
        // Stores flipStyle 0, which makes initPagerWidget build an OverlappedWidget on the next
        // opening.
        CommonSharedPreferencesUtil.getInstance().putInt("flipStyle", 0);
        tvFlipNone.setBackgroundResource(R.drawable.read_option_selected);
        tvFlipNone.setTextColor(getResources().getColor(R.color.read_option_text_selected));
        tvFlipParallel.setBackgroundResource(R.drawable.read_option_normal);
        tvFlipParallel.setTextColor(getResources().getColor(R.color.read_option_text_normal));
    }

    /*
    点击进入新的书籍详情
     */
    @OnClick(R.id.rl_book_detail)
    public void clickBookDetail() {
        // Opens the detail page without a result; the reader stays underneath.
        if (recommendBooks == null || recommendBooks.title == null) return;
        PopActivity.gCurrentFragment = BookDetailTotalFragment.newInstance(recommendBooks.title, bookId, "1");
        startActivity(new Intent(getApplicationContext(), PopActivity.class));
    }

    /**
     * 点击添加书签
     */
    @OnClick(R.id.iv_add_mark)
    public void addBookMark() {
        // Toggles a bookmark on the current page. getReadPos gives the chapter, start offset and
        // end offset. A bookmark with the same book, chapter id and start offset is deleted;
        // otherwise a new one is stored with the time, page headline and neighbour ids. The title
        // is filled only when the chapter lies in 1..maxChapter. bookItemTable must be set, since
        // its id and neighbour ids are read.
        int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
        BookMark bookMark = new BookMark();
        bookMark.chapter = position[0];
        bookMark.startPos = position[1];
        bookMark.endPos = position[2];
        bookMark.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (bookMark.chapter >= 1 && bookMark.chapter <= maxChapter) {
            bookMark.title = bookItemTable.title;
        }
        bookMark.desc = mPageWidget.getHeadLine();
        bookMark.bookId = bookId;
        bookMark.chapterId = bookItemTable.id;
        bookMark.upId = bookItemTable.up_id;
        bookMark.nextId = bookItemTable.next_id;
        if (dbManager == null) return;
        List<BookMark> readBookMarks = dbManager.queryBookMarkExist(bookMark.bookId, bookMark.chapterId, position[1]);
        if (readBookMarks.size() > 0) {
            dbManager.deleteBookMarkByThree(bookId, bookItemTable.id, position[1]);
            ToastUtils.showSingleToast("删除书签成功");
            if (markListFragment != null) markListFragment.refreshMark(bookId);
            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
        } else {

            dbManager.add(bookMark);
            ToastUtils.showSingleToast("添加书签成功");
            if (markListFragment != null) markListFragment.refreshMark(bookId);
            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
        }

    }

    // 查看目录的时候更新此界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickDirectory(DirectoryClickEvent directoryClickEvent) {
        // Handles a directory pick. It closes the drawer and removes the battery receiver; the try
        // ignores a receiver that is already gone. It then takes the chapter and startRead from
        // the event and fetches the chosen chapter by id with a null type, so the id is used as
        // given.
        if (dlRoot.isDrawerOpen(Gravity.LEFT)) { // 关闭目录
            dlRoot.closeDrawer(Gravity.LEFT);
        }
        try {//先试图反注册，未注册时忽略异常
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
        currentChapter = directoryClickEvent.getCurrentChapter();
        startRead = directoryClickEvent.isStartRead();
        showDialog();
        readClickChapter(maxChapter, null, directoryClickEvent.getChapterId());
        hideReadBar();
    }

    /**
     * 完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent finishEvent) {
        // Any FinishEvent closes the reader without setting a result.
        finish();
    }

    /**
     * 点击阅读前的准备操作
     */
    public void readClickChapter(int maxChapter, String type, String chapterId) {
        // Marks the next response as a directory load, so that response posts one
        // ReFreshShelfEvent, then fetches chapterId.
        isDirectoryEvent = true;
        getBookTocInfo(chapterId, currentChapter, maxChapter, type, null);
    }

    /**
     * Shared by getBookTocInfo and the login-return reload in onActivityResult; each use replaces
     * it.
     */
    BookItem_infoRequest bookItemInfoRequest;

    /**
     * Jumps to a bookmark picked in the list. It fetches the bookmark's chapter, makes it current,
     * and places the page at the bookmark's start and end offsets. The bookmark icon is turned on
     * without a lookup, since the page opens on a stored bookmark. max_chapter must be numeric,
     * because it is parsed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickBookMark(final BookMarkClickEvent bookMarkClickEvent) {
        showDialog();
        BookItem_infoRequest mBookItem_infoRequest = new BookItem_infoRequest();
        mBookItem_infoRequest.id = bookMarkClickEvent.getChapterId();
        apiClient.doBookItem_info(mBookItem_infoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_on);
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);
                bookItemTable = bookItem_infoResponse.data.info; // the chapter shown from here on
                currentChapter = bookMarkClickEvent.getChapter();
                mPageWidget.setTitle(bookItem_infoResponse.data.info.title);
                mPageWidget.setBookItemTable(bookItem_infoResponse.data.info);
                mPageWidget.setPosition(new int[]{bookMarkClickEvent.getChapter(),
                        bookMarkClickEvent.getStartPos(),
                        bookMarkClickEvent.getEndPos()}, Integer.parseInt(bookItem_infoResponse.data.info.max_chapter), bookItem_infoResponse.data.info); // 跳转到书签对应的章节的位置
                hideReadBar();
                if (dlRoot.isDrawerOpen(Gravity.LEFT)) { // 关闭目录
                    dlRoot.closeDrawer(Gravity.LEFT);
                }
                dismissDialog();
            }
        });
    }

    /**
     * 删除书签
     *
     * @param deleteBookMarkClickEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBookMark(final DeleteBookMarkClickEvent deleteBookMarkClickEvent) {
        // Only the icon changes here. It turns off when the deleted bookmark has the page's start
        // offset and the current chapter id.
        int[] position = mPageWidget.getReadPos(); // 获取起始位置经过缓存
        if (position[1] == deleteBookMarkClickEvent.getStartPos() && deleteBookMarkClickEvent.getChapterId().equals(bookItemTable.id)) {
            ivAddMark.setBackgroundResource(R.drawable.ic_read_mark_off);
        }
    }

    /**
     * One instance per slider, told apart by view id. Only user drags act, so the setProgress
     * calls elsewhere trigger nothing more. A brightness drag applies and saves the value and
     * clears the follow-system flag.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
                calcFontSize(progress);
            } else if (seekBar.getId() == seekbarLightness.getId() && fromUser) {
                ScreenUtils.setScreenBrightness(progress, ReadBookActivity.this);
                tvSystemBrightness.setBackgroundResource(R.drawable.read_option_normal);
                tvSystemBrightness.setTextColor(getResources().getColor(R.color.read_option_text_normal));
                SettingManager.getInstance().saveBrightness(progress);

                SettingManager.getInstance().setIsSystemBrightness(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 实时监听屏幕亮度
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        // Registered in initAASet for the system brightness setting and unregistered in onDestroy.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };
    private static final int READ_PHONE_STATE = 1;

    /**
     * Offered when leaving a book that is not on the shelf. Confirm leaves with result 0 without
     * adding the book. The other choice needs a session (login is request 10) and then sends the
     * add request under a progress dialog, which BookFavsCallback closes.
     */
    private void showJoinBookShelfDialog(final BookTable bean) {
        bookShelfDialog = new BookShelfDialog(this, R.style.CustomTransparent, new BookShelfDialog.OnCloseListener() {  // 实例化
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) { // 立即关闭
                    if (bookShelfDialog.isShowing()) {
                        bookShelfDialog.dismiss();
                    }
                    setResult(0);
                    finish();
                } else {
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // session为空
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
                        Intent loginIntent = new Intent(ReadBookActivity.this, PopActivity.class);
                        startActivityForResult(loginIntent, 10);
                        return;
                    }
                    final MyProgressDialog2 myProgressDialog = new MyProgressDialog2(ReadBookActivity.this, "正在加入书架");
                    myProgressDialog.show();
                    BookFavsRequest mBookFavsRequest = new BookFavsRequest();
                    mBookFavsRequest.book_id = bean.id;// 书籍id
                    BookFavsCallback bookFavsCallback = new BookFavsCallback(this, myProgressDialog);
                    apiClient.doBookFavs(mBookFavsRequest, bookFavsCallback);
                }
            }
        });
        bookShelfDialog.show(); // 显示
    }

    /**
     * On status "1" it marks the book as shelved, posts ReFreshShelfEvent and closes the reader.
     * On any other status only the progress dialog closes, and the reader stays open.
     */
    class BookFavsCallback implements ApiClient.OnSuccessListener {
        MyProgressDialog2 myProgressDialog;

        public BookFavsCallback(Object obj, MyProgressDialog2 myProgressDialog) {
            this.myProgressDialog = myProgressDialog;
        }

        @Override
        public void callback(JSONObject jsonObject) {
            if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                if (apiClient != null) {
                    apiClient.cancelRequests();
                }
                return;
            }
            if (isFinishing()) { // activity正在finishing的时候 也不执行
                if (apiClient != null) {
                    apiClient.cancelRequests();
                }
                return;
            }
            BookFavsResponse mBookFavsResponse = new BookFavsResponse(jsonObject);
            if ("1".equals(mBookFavsResponse.status)) {
                isFavs = "1";
                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                finish();
            } else {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }

        }
    }

    /**
     * Any StatusEvent turns auto-pay off through the same path as tapping the open switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusEvent statusEvent) {
        clickCloseAutoSub();
    }

    /**
     * 跳转到指定章节
     *
     * @param openEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(OpenEvent openEvent) {
        // With a null type, getBookTocInfo requests its first argument as the item id.
        getBookTocInfo(openEvent.getBookId(), openEvent.getChapterId(), 0, null, null);
    }


    /**
     * Request codes: 2 is the comment page, where result 3 carries the count. 10 is login, where
     * result 10 reloads the current chapter info to refresh isFavs and the saved position. 6 is
     * top-up, where result 6 reloads the chapter kept in tempBookItemTable and result 7 only
     * closes the top-up dialog. Other combinations change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2: { // 点击评论列表进来的
                switch (resultCode) {
                    case 3:
                        // The size extra must be present for result 3, since equals is called on
                        // it.
                        String commentNums = data.getStringExtra("size");
                        if (commentNums.equals("0")) {
                            tvCommentNums.setVisibility(View.GONE);
                        } else {
                            tvCommentNums.setVisibility(View.VISIBLE);
                            tvCommentNums.setText(commentNums);
                        }
                        break;
                }
                break;
            }
            case 10: {
                switch (resultCode) {
                    case 10: { // 从阅读器的登录页面回来
                        if (bookShelfDialog != null && bookShelfDialog.isShowing()) { // 如果正在显示就dismiss
                            bookShelfDialog.dismiss(); // 立即关闭
                        }
                        MyProgressDialog2 progressDialog = new MyProgressDialog2(this, getResources().getString(R.string.loading));
                        progressDialog.show();
                        // With no current chapter, the request goes out without an id.
                        bookItemInfoRequest = new BookItem_infoRequest();
                        if (bookItemTable != null) {
                            bookItemInfoRequest.id = bookItemTable.id;
                        }
                        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject jsonObject) {
                                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                                    if (apiClient != null) {
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                }
                                if (isFinishing()) { // activity正在finishing的时候 也不执行
                                    if (apiClient != null) {
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                }
                                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);
                                if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.is_favs) && !bookItem_infoResponse.data.info.is_favs.equals("")) {
                                    isFavs = bookItem_infoResponse.data.info.is_favs;
                                } else {
                                    isFavs = "0";
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.book_id) && !TextUtils.isEmpty(bookItem_infoResponse.data.info.id)) {
                                    SettingManager.getInstance().saveBookReadItem(bookItem_infoResponse.data.info.book_id, bookItem_infoResponse.data.info.id);
                                }
                            }
                        });

                        break;
                    }
                }
                break;
            }
            case 6: {
                switch (resultCode) {
                    case 6:
                        if (chargeDialog != null && chargeDialog.isShowing()) { // 如果正在显示就dismiss
                            chargeDialog.dismiss(); // 立即关闭
                        }
                        bookItemTable = tempBookItemTable; // 余额充足所以后的当前的章节的实体
                        if (bookItemTable == null) return;
                        if (TextUtils.isEmpty(bookItemTable.id)) {
                            ToastView.showMessage(getApplicationContext(), "章节Id为空");
                            return;
                        }
                        // When both temp strings are set, they replace currentChapter and
                        // maxChapter before the reload; otherwise the last known numbers are used.
                        if (TextUtils.isEmpty(tempCurrentChapter) || TextUtils.isEmpty(tempMaxChapter)) { // 没有就是当前知道的章节
                            getBookTocInfo(bookItemTable.id, currentChapter, maxChapter, null, null);
                        } else {
                            currentChapter = Integer.parseInt(tempCurrentChapter);
                            maxChapter = Integer.parseInt(tempMaxChapter);
                            getBookTocInfo(bookItemTable.id, currentChapter, maxChapter, null, null);
                        }
                        break;
                    case 7:
                        if (chargeDialog != null && chargeDialog.isShowing()) { // 如果正在显示就dismiss
                            chargeDialog.dismiss(); // 立即关闭
                        }
                        break;
                }
                break;
            }
        }
    }

    //实现BackHandledInterface接口 添加其中的方法
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }

    /**
     * Menu toggles the bars. With volume flipping on, the volume keys are consumed on key down so
     * the system volume does not change, and the page turns once per press in onKeyUp. Back closes
     * one layer at a time: drawer, settings, more, then the bars. After that it offers the shelf
     * dialog for a book not on the shelf; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (dlRoot.isDrawerOpen(Gravity.LEFT)) { // 关闭目录
                    dlRoot.closeDrawer(Gravity.LEFT);
                    // Closing the drawer with back also hides the book title text in the top bar.
                    gone(mTvBookReadTocTitle);
                    return true;
                } else if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                } else if (isVisible(llReadMore)) {
                    gone(llReadMore);
                    return true;
                } else if (isVisible(mLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                } else {
                    // Same shelf rule as the back button: any non-empty value other than "1" keeps
                    // the reader open and shows the dialog.
                    if (!TextUtils.isEmpty(isFavs) && !(isFavs.equals("1"))) {
                        showJoinBookShelfDialog(recommendBooks);
                        return true;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a page on volume-key release when volume flipping is enabled: down goes forward and up
     * goes back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    mPageWidget.nextPage();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    mPageWidget.prePage();
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears the stored first battery level so the next opening stores a new one. It then cancels
     * pending requests and unregisters EventBus, both receivers and the brightness observer.
     * Finally it drops the widget's bitmaps and canvases, the bitmaps held by FileManager and
     * ThemeManager, and the activity's own references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefsUtil.getInstance(getApplicationContext()).setFirstEnterBook(null);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        EventBus.getDefault().unregister(this);
        // The battery receiver may already be null after a flip or directory pick. Unregistering a
        // receiver that is not registered throws IllegalArgumentException, which is swallowed
        // here.
        try {//先试图反注册，未注册时忽略异常
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
        try {//先试图反注册，未注册时忽略异常
            if (timeReceiver != null) {
                unregisterReceiver(timeReceiver);
                timeReceiver = null;
            }
        } catch (Exception e) {
        }
        getContentResolver().unregisterContentObserver(brightnessObserver);

        if (mPageWidget.mCurrentPageCanvas != null) {
            mPageWidget.mCurrentPageCanvas = null;
        }
        if (mPageWidget.mNextPageCanvas != null) {
            mPageWidget.mNextPageCanvas = null;
        }

        if (mPageWidget.mCurPageBitmap != null) {
            mPageWidget.mCurPageBitmap = null;
        }
        if (mPageWidget.mNextPageBitmap != null) {
            mPageWidget.mNextPageBitmap = null;
        }
        if (FileManager.getInstance().bitmap != null) {
            FileManager.getInstance().bitmap = null;
        }

        if (ThemeManager.getInstance().bmp != null) {
            ThemeManager.getInstance().bmp = null;
        }

        decorView = null;
        themes = null;
        gvAdapter = null;
        recommendBooks = null;
        bookItemTable = null;
        bookId = null;
        isJumpChapter = null;
        isFavs = null;
        fragmentList = null;
        detailPagerAdapter = null;
        readDirectoryListFragment = null;
        markListFragment = null;
        System.gc();
    }

    /**
     * Same rule as the back key. A book not on the shelf gets the shelf dialog; otherwise any open
     * shelf or purchase dialog is closed and the reader finishes with result 0.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        if (!TextUtils.isEmpty(isFavs) && !(isFavs.equals("1"))) {
            showJoinBookShelfDialog(recommendBooks);
        } else {
            if (bookShelfDialog != null && bookShelfDialog.isShowing()) {
                bookShelfDialog.dismiss();
            }
            if (readPayDialog != null && readPayDialog.isShowing()) {
                readPayDialog.dismiss();
            }
            setResult(0);
            finish();
        }
    }

    /**
     * One switch icon is visible at a time, and tapping it asks the server for the opposite
     * auto-pay state.
     */
    @OnClick({R.id.iv_switch_open, R.id.iv_switch_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_close: // 自动购买关闭了，再点击就是打开自动购买
                clickOpenAutoSub();
                break;

            case R.id.iv_switch_open: // 自动购买已开启，再点击就是取消自动购买
                clickCloseAutoSub();
                break;

        }
    }

    /**
     * 点击关闭自动购买
     */
    private void clickCloseAutoSub() {
        // After a session check, it sends is_pay "0" for the book and the current chapter. The
        // callback shows the closed switch and stores 0 for this user and book. bookItemTable and
        // recommendBooks must be set, since their ids are read.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
            startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
            return;
        }
        BookBook_user_addRequest mBookBook_user_addRequest = new BookBook_user_addRequest();
        mBookBook_user_addRequest.book_id = recommendBooks.id;
        mBookBook_user_addRequest.item_id = bookItemTable.id;
        mBookBook_user_addRequest.is_pay = "0";
        apiClient.doBookBook_user_add(mBookBook_user_addRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivSwitchOpen.setVisibility(View.GONE);
                ivSwitchClose.setVisibility(View.VISIBLE);
                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
            }
        });
    }

    /**
     * 点击开启自动购买
     */
    private void clickOpenAutoSub() {
        // Mirror of clickCloseAutoSub: it sends is_pay "1", then shows the open switch and stores
        // 1 for this user and book.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) { // 跳转到登录页
            PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance("1");
            startActivityForResult(new Intent(ReadBookActivity.this, PopActivity.class), 10);
            return;
        }
        BookBook_user_addRequest mBookBook_user_addRequest = new BookBook_user_addRequest();
        mBookBook_user_addRequest.book_id = recommendBooks.id;
        mBookBook_user_addRequest.item_id = bookItemTable.id;
        mBookBook_user_addRequest.is_pay = "1";
        apiClient.doBookBook_user_add(mBookBook_user_addRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (ReadBookActivity.this == null) { // activity已经被回收 就不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (isFinishing()) { // activity正在finishing的时候 也不执行
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivSwitchOpen.setVisibility(View.VISIBLE);
                ivSwitchClose.setVisibility(View.GONE);
                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a session exists, an existing purchase dialog reloads the user data, for example
        // after returning from login or the top-up screen.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
            if (readPayDialog != null) {
                readPayDialog.initRefresh(UserController.getInstance().getUser());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 首次进入阅读器的引导页
     */
    public void firstEnterGuide() {
        // Lays the guide over the whole root. Tapping it stores the read-first flag, so
        // configViews skips the guide next time, and removes the overlay.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        final View view = getLayoutInflater().inflate(R.layout.read_guide_first, null);
        mRlBookReadRoot.addView(view, layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.getInstance(getApplicationContext()).setReadFirst("1");
                mRlBookReadRoot.removeView(view);

            }
        });
    }

    /**
     * 中央点击的引导页
     */
    public void firstReadGuide() {
        // Same overlay pattern for the centre-tap guide. Its stored flag is what toggleReadBar
        // checks before showing it.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        final View view = getLayoutInflater().inflate(R.layout.read_guide_center, null);
        mRlBookReadRoot.addView(view, layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.getInstance(getApplicationContext()).setCenterClickFirst("1");
                mRlBookReadRoot.removeView(view);
            }
        });
    }
}
