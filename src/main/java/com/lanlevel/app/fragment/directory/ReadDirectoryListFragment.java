/*
 * Shows a book's chapter directory in a RecyclerView, highlights a chapter, and turns a tapped row
 * into a DirectoryClickEvent posted on EventBus. The first rows come as JSON in the fragment
 * arguments. refresh(int, List, int) reloads from a cached BookItem_listResponse when one is
 * stored for bookId, and in either case from a doBookItem_list request. refresh() and callback
 * reload with the chosen sort order. chaptersList is handed to the adapter in initData, and every
 * load clears and refills that same list before updating the adapter. ReadListenEvent and
 * ModeChangeEvent keep the highlight and the day/night backgrounds in step.
 */
package com.lanlevel.app.fragment.directory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookItem_listRequest;
import com.quanenor.api.response.BookItem_listResponse;
import com.quanenor.api.table.Book_itemTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.directory.RVBookDirectoryAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.event.DirectoryClickEvent;
import com.lanlevel.app.event.ModeChangeEvent;
import com.lanlevel.app.event.ReadListenEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ReadDirectoryListFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {
    /**
     * Bundle keys shared by newInstance and onCreate: 1 is the chapter JSON, 2 the book id, 3 the
     * current chapter, 4 the start chapter and 5 the last chapter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * JSON array of Book_itemTable rows from the arguments, parsed into chaptersList in
     * onCreateView.
     */
    private String chapterListJson;
    private String bookId;
    /**
     * Chapter number the adapter highlights; set from the arguments, refresh, a row tap or a
     * ReadListenEvent, and used to scroll to currentChapter - 2.
     */
    private int currentChapter;
    private int lastChapter;
    private int startChapter;
    private Unbinder unbinder;
    /**
     * Last loaded directory, from the cache or the server; null until one arrives, and row taps
     * and the cached sort path return early while it is.
     */
    BookItem_listResponse bookItemListResponse;
    BookItem_listRequest bookItemListRequest;
    /**
     * Sent as pageParams.order by refresh(); starts as "asc" and flips with each tap on
     * tvChapterSort.
     */
    private String order = "asc";
    private boolean isFirst = true;
    private boolean haveNext = true;
    ArrayList<Book_itemTable> chaptersList;
    RVBookDirectoryAdapter mTocListAdapter;
    @BindView(R.id.rv_directory)
    RecyclerView rvDirectory;
    @BindView(R.id.rl_root_directory)
    RelativeLayout rlRootDirectory;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_chapter_loading)
    TextView tvChapterLoading;
    @BindView(R.id.tv_chapter_sort)
    TextView tvChapterSort;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.view_bottom)
    View viewBottom;

    public ReadDirectoryListFragment() {
    }


    /**
     * Packs the values onCreate reads back. lastChapter arrives as a String and is parsed here, so
     * "120" is stored as 120 and non-numeric text throws NumberFormatException before the fragment
     * exists. Also sets PopActivity.gShowNavigationBar to false.
     */
    public static ReadDirectoryListFragment newInstance(String chapterList, String bookId, int currentChapter, int startChapter, String lastChapter) {
        PopActivity.gShowNavigationBar = false;
        ReadDirectoryListFragment fragment = new ReadDirectoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, chapterList);
        args.putString(ARG_PARAM2, bookId);
        args.putInt(ARG_PARAM3, currentChapter);
        args.putInt(ARG_PARAM4, startChapter);
        args.putInt(ARG_PARAM5, Integer.parseInt(lastChapter));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null JSON and book id, and chapters of
        // 0.
        if (getArguments() != null) {
            chapterListJson = getArguments().getString(ARG_PARAM1);
            bookId = getArguments().getString(ARG_PARAM2);
            currentChapter = getArguments().getInt(ARG_PARAM3);
            startChapter = getArguments().getInt(ARG_PARAM4);
            lastChapter = getArguments().getInt(ARG_PARAM5);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // myView is the inherited root field; ButterKnife.bind needs it inflated before any bound
        // field can be used.
        myView = inflater.inflate(R.layout.tocpath_directory_listfragment_layout, container, false);
        unbinder= ButterKnife.bind(this,myView);
        llEmpty.setVisibility(View.GONE);
        tvChapterSort.setText("倒序");
        // Registration is undone only in onDestroy(), which checks isRegistered first, so a view
        // created again finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Night mode is read once here; later switches arrive through changeMode.
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            rlRootDirectory.setBackgroundResource(R.drawable.bg_gradient_600);
            rlBottom.setBackgroundResource(R.drawable.bg_gradient_600);
        } else {

            rlRootDirectory.setBackgroundResource(R.drawable.bg_gradient);
            rlBottom.setBackgroundResource(R.drawable.bg_gradient);
        }
        // The TypeToken keeps the generic type, so Gson builds Book_itemTable objects rather than
        // maps.
        chaptersList = new Gson().fromJson(chapterListJson, new TypeToken<ArrayList<Book_itemTable>>() {
        }.getType());

        // initData must come first, because initClick sets its listener on the adapter initData
        // creates.
        initData();
        initClick();

        return myView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {

        rvDirectory.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        rvDirectory.setLayoutManager(layoutManager);
        mTocListAdapter = new RVBookDirectoryAdapter(chaptersList, getContext());
        // The first highlight is startChapter, not currentChapter; each later load switches it to
        // currentChapter.
        mTocListAdapter.setCurrentChapter(startChapter);
        rvDirectory.setAdapter(mTocListAdapter);
    }

    private void initClick() {
        mTocListAdapter.setOnRecyclerViewListener(new RVBookDirectoryAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Rows handed in before any load have no item_start to compare with yet.
                if (bookItemListResponse == null) {
                    return;
                }
                // The row's chapter text becomes the highlighted chapter; text that is not a
                // number throws here.
                currentChapter = Integer.parseInt(chaptersList.get(position).chapter);
                mTocListAdapter.setCurrentChapter(currentChapter);
                // The last event argument is "1" when the chapter is at or after item_start and
                // "0" before it; with item_start 10, chapter 12 sends "1" and chapter 5 sends "0".
                if (Integer.parseInt(bookItemListResponse.data.item_start) <= Integer.parseInt(chaptersList.get(position).chapter)) {
                    EventBus.getDefault().post(new DirectoryClickEvent(chaptersList.get(position).id, currentChapter, "OK", false, "1"));
                } else {
                    EventBus.getDefault().post(new DirectoryClickEvent(chaptersList.get(position).id, currentChapter, "OK", false, "0"));
                }

            }
        });

    }

    /**
     * Reloads the directory for bookId and highlights chapter. With no cached directory it shows a
     * progress dialog and waits for the request. With a cache it shows the cached rows at once,
     * then requests a fresh list whose callback replaces them.
     */
    public void refresh(int chapter, List<Book_itemTable> chapters, int startChapters) {
        currentChapter = chapter;
        startChapter = startChapters;
        // The two fields are stored before these checks, so they take effect even when a detached
        // or finishing fragment skips the load.
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        // TextUtils.isEmpty treats both null and an empty cache string as no cache.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getDirectoryCache(bookId))) {
            myProgressDialog=new MyProgressDialog2(getActivity(),"加载中");
            myProgressDialog.show();
            bookItemListRequest = new BookItem_listRequest();
            bookItemListRequest.id = bookId;
            bookItemListRequest.pageParams = new PageParamsData();
            apiClient.doBookItem_list(bookItemListRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject response) {
                    // The response can arrive after the activity is gone; then pending requests
                    // are cancelled and the views are left alone.
                    if (getActivity() == null) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    if (myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                    bookItemListResponse = new BookItem_listResponse(response);
                    if (bookItemListResponse.data.list.size() == 0) isFirst = true;
                    else isFirst = false;
                    // last_chapter must parse as an int, or the callback throws before the list is
                    // refilled.
                    lastChapter = Integer.parseInt(bookItemListResponse.data.last_chapter);
                    chaptersList.clear();
                    chaptersList.addAll(bookItemListResponse.data.list);
                    mTocListAdapter.setItemStart(bookItemListResponse.data.item_start);
                    // The sort label goes back to its onCreateView value.
                    tvChapterSort.setText("倒序");
                    // Restores the values passed to refresh, replacing any set since by a row tap
                    // or a ReadListenEvent.
                    currentChapter = chapter;
                    startChapter = startChapters;
                    mTocListAdapter.setCurrentChapter(currentChapter);
                    // Scrolls two rows above the highlighted chapter; chapter 5 gives position 3.
                    rvDirectory.scrollToPosition(currentChapter - 2);
                    initClick();
                    // With rows present the label shows lastChapter; an empty list shows 0.
                    if (chaptersList.size() != 0)
                        tvChapterLoading.setText("已连载至" + lastChapter + "章");
                    else tvChapterLoading.setText("已连载至0章");
                }
            });

        } else {
            // Show the cached directory right away, then reload it from the server
            bookItemListResponse = new Gson().fromJson(SharedPrefsUtil.getInstance(getContext()).getDirectoryCache(bookId), BookItem_listResponse.class);
            chaptersList.clear();
            chaptersList.addAll(bookItemListResponse.data.list);
            mTocListAdapter.setItemStart(bookItemListResponse.data.item_start);
            mTocListAdapter.setCurrentChapter(currentChapter);
            rvDirectory.scrollToPosition(currentChapter - 2);
            initClick();
            // Here lastChapter is still the value from the arguments or the last server load,
            // since the cached response is not read for it.
            if (chaptersList.size() != 0)
                tvChapterLoading.setText("已连载至" + lastChapter + "章");
            else tvChapterLoading.setText("已连载至0章");
            bookItemListRequest = new BookItem_listRequest();
            bookItemListRequest.id = bookId;
            bookItemListRequest.pageParams = new PageParamsData();
            apiClient.doBookItem_list(bookItemListRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject response) {
                    if (getActivity() == null) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    // This path creates no dialog, so myProgressDialog may be null or one left
                    // from an earlier call.
                    if (myProgressDialog != null && myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                    bookItemListResponse = new BookItem_listResponse(response);
                    if (bookItemListResponse.data.list.size() == 0) isFirst = true;
                    else isFirst = false;
                    lastChapter = Integer.parseInt(bookItemListResponse.data.last_chapter);
                    chaptersList.clear();
                    chaptersList.addAll(bookItemListResponse.data.list);
                    mTocListAdapter.setItemStart(bookItemListResponse.data.item_start);
                    tvChapterSort.setText("倒序");
                    currentChapter = chapter;
                    startChapter = startChapters;
                    mTocListAdapter.setCurrentChapter(currentChapter);
                    rvDirectory.scrollToPosition(currentChapter - 2);
                    initClick();
                    if (chaptersList.size() != 0)
                        tvChapterLoading.setText("已连载至" + lastChapter + "章");
                    else tvChapterLoading.setText("已连载至0章");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readListen(ReadListenEvent readListenEvent) {
        // Parses the message text as a chapter number and highlights it, without scrolling.
        currentChapter = Integer.parseInt(readListenEvent.getMsg());
        mTocListAdapter.setCurrentChapter(Integer.parseInt(readListenEvent.getMsg()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMode(ModeChangeEvent modeChangeEvent) {
        // Without a view there is nothing to recolour; onCreateView sets a new one's backgrounds.
        if (getView() == null) {
            return;
        }
        // Unlike onCreateView, this also recolours viewBottom.
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            rlRootDirectory.setBackgroundResource(R.drawable.bg_gradient_600);
            rlBottom.setBackgroundResource(R.drawable.bg_gradient_600);
            viewBottom.setBackgroundColor(getResources().getColor(R.color.color_5e6d89));
        } else {

            rlRootDirectory.setBackgroundResource(R.drawable.bg_gradient);
            rlBottom.setBackgroundResource(R.drawable.bg_gradient);
            viewBottom.setBackgroundColor(getResources().getColor(R.color.colorProgressBackground));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; changeMode checks getView() so it does not touch them
        // afterwards.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and undoes the EventBus registration made in onCreateView.
        if (apiClient != null)
            apiClient.cancelRequests();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        System.gc();

    }

    @OnClick(R.id.tv_chapter_sort)
    public void onClick() {
        // Label and order change together: "正序" becomes "倒序" with "asc", and any other label
        // becomes "正序" with "desc".
        if (tvChapterSort.getText().toString().trim().equals("正序")) {
            tvChapterSort.setText("倒序");
            order = "asc";
        } else {
            tvChapterSort.setText("正序");
            order = "desc";
        }
        // Without a cache the list is fetched again in the new order; with a cache the loaded rows
        // are reversed in place and no request is made.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getDirectoryCache(bookId))) {
            refresh();
        } else {
            // With nothing loaded there is nothing to reverse, though the label and order have
            // already flipped.
            if (bookItemListResponse == null) return;
            if (bookItemListResponse.data == null) return;
            Collections.reverse(chaptersList);
            mTocListAdapter.setItemStart(bookItemListResponse.data.item_start);
            mTocListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows and notifies the adapter first, so old entries disappear while the request
     * runs. The answer arrives in callback, because this fragment is passed as the listener. order
     * is the only paging field set.
     */
    public void refresh() {
        myProgressDialog=new MyProgressDialog2(getContext(),getContext().getResources().getString(R.string.load_now));
        myProgressDialog.show();
        bookItemListRequest = new BookItem_listRequest();
        bookItemListRequest.id = bookId;
        bookItemListRequest.pageParams = new PageParamsData();
        bookItemListRequest.pageParams.order = order;
        chaptersList.clear();
        mTocListAdapter.notifyDataSetChanged();
        apiClient.doBookItem_list(bookItemListRequest, this);
    }

    @OnClick(R.id.rl_bottom)
    public void bottomClick(){

    }

    /**
     * Handles responses to refresh(). A null or empty list shows the empty panel, hides the bottom
     * bar and leaves chaptersList as refresh() cleared it. Otherwise the rows are refilled and the
     * panel is hidden. Unlike the callbacks in refresh(int, ...), it neither moves the highlight
     * nor scrolls, and it shows last_chapter without parsing it.
     */
    @Override
    public void callback(JSONObject response) {
        if (getActivity() == null) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }
        if (getActivity().isFinishing()) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) myProgressDialog.dismiss();
        bookItemListResponse = new BookItem_listResponse(response);
        if (bookItemListResponse.data.list == null || bookItemListResponse.data.list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getResources().getString(R.string.net_noreach));
            rlBottom.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
            rvDirectory.setVisibility(View.VISIBLE);
            chaptersList.clear();
            chaptersList.addAll(bookItemListResponse.data.list);
            mTocListAdapter.setItemStart(bookItemListResponse.data.item_start);
            mTocListAdapter.notifyDataSetChanged();
        }
        tvChapterLoading.setText("已连载至" + bookItemListResponse.data.last_chapter + "章");
        // The click listener is set again after every load, as in the other load paths.
        initClick();

    }
}
