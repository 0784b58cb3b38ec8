/*
 * Searches books by keyword and pages through the results. A search can start from the typed text,
 * from a hot or history tag, or from the default term passed to newInstance when the mark argument
 * is "2". Each path builds a BookListsRequest for page 1 with 10 per page and hands it to
 * apiClient with this fragment as the listener. callback parses the reply, copies its page and
 * totalPage into page and maxPage, appends the books to cateNoticeModels, and switches between the
 * list and the empty view. Scrolling near the end asks loadMore for page + 1 until page reaches
 * maxPage, and search history is kept in SharedPrefsUtil and reloaded whenever the search panel
 * comes back.
 */
package com.lanlevel.app.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.quanenor.api.request.BookListsRequest;
import com.quanenor.api.response.BookListsResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.adapter.home.user.search.HistorySearchAdapter;
import com.lanlevel.app.adapter.home.user.search.HotSearchAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.MyRecyclerView2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.app.view.evaluate.OnTagClickListener;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import org.json.JSONObject;

//搜索图书
public class SearchFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // 解除绑定
    private Unbinder unbinder;
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    // 热门搜索
    @BindView(R.id.ftl_hot_search)
    FlowTagLayout ftlHotSearch;
    @BindView(R.id.ftl_history_search)
    FlowTagLayout ftlHistorySearch;
    @BindView(R.id.ll_search_right)
    LinearLayout llSearchRight;
    @BindView(R.id.ll_hot_search)
    LinearLayout llHotSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    /**
     * Filled from hotList in the same order, so a tag position indexes hotList directly.
     */
    HotSearchAdapter<String> hotSearchAdapter;
    ArrayList<String> hotList;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    /**
     * Filled from the stored search history, so a tag position indexes the list returned by
     * getSearchHistory().
     */
    HistorySearchAdapter<String> historySearchAdapter;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_bookNums)
    TextView tvBookNums;
    @BindView(R.id.rl_find_book)
    RelativeLayout rlFindBook;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_search_list)
    MyRecyclerView2 rvSearchList;
    @BindView(R.id.ll_book_list)
    LinearLayout llBookList;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    /**
     * Books from every page loaded for the current keyword; initRefresh and refresh clear it,
     * callback appends to it, and the adapter shows this same list.
     */
    ArrayList<BookTable> cateNoticeModels;
    RVCateNoticeAdapter cateNoticeAdapter;
    BookListsResponse bookListsResponse;
    /**
     * Becomes false once a reply's page equals its totalPage, after which loadMore stops paging.
     */
    private boolean haveNext = true;
    /**
     * Both maxPage and page are overwritten from every reply; loadMore also bumps page before it
     * sends.
     */
    private int maxPage = 0;
    private int page = 0;
    /** Set when loadMore sends a page and cleared by its reply or failure. */
    private boolean isLoading = false;
    private WrapContentLinearLayoutManager mRecyclerManager;
    /**
     * Reused by loadMore, which refreshes the keyword but replaces pageParams.
     */
    private BookListsRequest bookListsRequest;

    private String mParam1; //默认搜索词
    private String mParam2; //来源标记，"2" 表示直接搜索默认词

    public static SearchFragment newInstance(String defaultTxt, String mark) {
        // Clears a static flag on PopActivity before the fragment exists; the arguments are read
        // back in onCreate.
        PopActivity.gShowNavigationBar = false;
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, defaultTxt);
        args.putString(ARG_PARAM2, mark);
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        ptrlSv.setRefreshListener(this);
        initData();
        initClick();
        // Mark "2" hides the panel, header, list and empty view, fills the box with the default
        // term, hides the keyboard and searches at once. rlFindBook stays GONE on this path, so
        // back() with text present takes its finish branch.
        if (!TextUtils.isEmpty(mParam2) && mParam2.equals("2")) {
            llSearch.setVisibility(View.GONE);
            rlFindBook.setVisibility(View.GONE);
            rvSearchList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            etSearchContent.setText(mParam1);
            etSearchContent.clearFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            searchBy(mParam1);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses bound views, so it must run after ButterKnife.bind. The seven hot tags are fixed, and
     * the scroll listener that drives paging is attached here.
     */
    private void initData() {
        hotList = new ArrayList<>();
        hotList.add("冥王");
        hotList.add("言情");
        hotList.add("鬼");
        hotList.add("一吻");
        hotList.add("闪婚");
        hotList.add("爱情");
        hotList.add("穿越");
        hotSearchAdapter = new HotSearchAdapter<>(getContext());
        ftlHotSearch.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlHotSearch.setAdapter(hotSearchAdapter);
        ftlHotSearch.clearAllOption();
        hotSearchAdapter.onlyAddAll(hotList);

        historySearchAdapter = new HistorySearchAdapter<>(getContext());
        ftlHistorySearch.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlHistorySearch.setAdapter(historySearchAdapter);
        ftlHistorySearch.clearAllOption();
        historySearchAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getSearchHistory());

        cateNoticeModels = new ArrayList<>();
        rvSearchList.setHasFixedSize(true);

        mRecyclerManager = new WrapContentLinearLayoutManager(getContext());
        rvSearchList.setLayoutManager(mRecyclerManager);
        rvSearchList.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        rvSearchList.setAdapter(cateNoticeAdapter);
    }

    /**
     * 搜索指定的热词
     *
     * @param defaultTxt
     */
    public void searchBy(String defaultTxt) {
        // Records the term in history, shows a progress dialog and asks for page 1. Visibility and
        // cateNoticeModels are left as they are, and callback later shows either the list or the
        // empty view.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getResources().getString(R.string.loading));
        myProgressDialog.show();
        SharedPrefsUtil.getInstance(getActivity()).addSearchHistory(defaultTxt);
        bookListsRequest = new BookListsRequest();
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        bookListsRequest.keyword = defaultTxt;
        apiClient.doBookLists(bookListsRequest, this);
    }

    private void initClick() {
        //点击历史搜索
        ftlHistorySearch.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The history click does not add the entry to history again. initRefresh receives
                // the trimmed length, so an entry of only spaces returns to the panel instead of
                // searching.
                etSearchContent.setText(SharedPrefsUtil.getInstance(getContext()).getSearchHistory().get(position));
                initRefresh(etSearchContent.getText().toString().trim().length());
            }
        });
        //热门搜索
        ftlHotSearch.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                etSearchContent.setText(hotList.get(position));
                initRefresh(etSearchContent.getText().toString().trim().length());
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        unbinder.unbind();

    }

    /**
     * A nonzero length switches to results, empties the old rows and requests page 1 of the
     * trimmed text. Zero shows the search panel again with history reloaded; back() passes 0 to
     * get this.
     */
    private void initRefresh(int length) {
        if (length != 0) {
            llSearch.setVisibility(View.GONE);
            rlFindBook.setVisibility(View.VISIBLE);
            rvSearchList.setVisibility(View.VISIBLE);
            cateNoticeModels.clear();
            myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading));
            myProgressDialog.show();
            bookListsRequest = new BookListsRequest();
            bookListsRequest.pageParams = new PageParamsData();
            bookListsRequest.pageParams.page = "1";
            bookListsRequest.pageParams.perPage = "10";
            bookListsRequest.keyword = etSearchContent.getText().toString().trim();
            apiClient.doBookLists(bookListsRequest, this);
        } else {
            llSearch.setVisibility(View.VISIBLE);
            rlFindBook.setVisibility(View.GONE);
            rvSearchList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            hotSearchAdapter.notifyDataSetChanged();
            historySearchAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getSearchHistory());
        }
    }

    @OnClick(R.id.ll_search_right)
    public void onClick() {
        // Trimmed first, so input of only spaces shows the toast and sends nothing.
        if (TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
            ToastView.showMessage(getContext(), "请输入搜索内容");
        } else {
            SharedPrefsUtil.getInstance(getActivity()).addSearchHistory(etSearchContent.getText().toString().trim());
            // History was just updated, so initRefresh's search sees the same text that was
            // stored.
            initRefresh(etSearchContent.getText().toString().trim().length());
        }
    }

    @Override
    @OnClick({R.id.iv_clear, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
            case R.id.tv_clear:
                // With nothing stored, only the toast is shown; otherwise the store is cleared and
                // the tags are refilled from the now-empty list.
                if (SharedPrefsUtil.getInstance(getContext()).getSearchHistory().size() == 0) {
                    ToastView.showMessage(getContext(), "暂无历史纪录");
                    return;
                }
                SharedPrefsUtil.getInstance(getContext()).clearSearchHistory();
                historySearchAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getSearchHistory());
                break;
        }
    }

    //返回按钮
    @OnClick(R.id.backbtn)
    public void back() {
        // Empty text closes the activity. Visible results go back to the search panel. Anything
        // else, such as text with the panel still shown, also closes.
        if (etSearchContent.getText().toString().trim().length() == 0) {
            getActivity().finish();
        } else if (rlFindBook.getVisibility() == View.VISIBLE) {
            if (historySearchAdapter != null) {
                historySearchAdapter.clearAndAddAll(SharedPrefsUtil.getInstance(getContext()).getSearchHistory());
            }
            initRefresh(0);
        } else {
            getActivity().finish();
        }


    }

    @Override
    public void refresh() {
        // Pull-to-refresh always restarts at page 1. The rows are cleared and the adapter notified
        // before sending so old rows vanish at once; no progress dialog is shown here.
        bookListsRequest = new BookListsRequest();
        bookListsRequest.keyword = etSearchContent.getText().toString().trim();
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        apiClient.doBookLists(bookListsRequest, this);
    }

    @Override
    public void loadMore() {
        // While a page is on its way, nothing more is asked for.
        if (isLoading) {
            return;
        }
        // For example, with page 1 and maxPage 3 this sends page "2" and sets page to 2; the reply
        // then sets page again from the server. Once page reaches maxPage, the spinner stops and
        // load-more is turned off.
        if (haveNext) {
            if (page < maxPage) {
                // The new PageParamsData gets only its page set here.
                bookListsRequest.pageParams = new PageParamsData();
                bookListsRequest.keyword = etSearchContent.getText().toString().trim();
                bookListsRequest.pageParams.page = String.valueOf(++page);
                isLoading = true;
                apiClient.doBookLists(bookListsRequest, this);
            } else {
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.finishRefresh();
            ptrlSv.setCanLoadMore(false);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For example, with 10 items and position 8 as the last visible one, 8 + 2 == 10 calls
            // loadMore. The test is equality, so it fires only at that exact position, and
            // isLoading drops repeat calls while a page is pending.
            int itemCount = mRecyclerManager.getItemCount();
            int lastChildPosition = mRecyclerManager.findLastVisibleItemPosition();
            //最后可见项距列表末尾两项时加载下一页
            if (itemCount > 0 && (lastChildPosition + 2) == itemCount) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public void callback(JSONObject response) {
        // A reply that arrives after detach, or while the activity finishes, cancels the remaining
        // requests and is dropped.
        if (getActivity() == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (getActivity().isFinishing()) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        // Any exception from dismissing the dialog is swallowed so the reply is still handled.
        try {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Cleared before the view check, so a reply that lands after the view is gone still lets
        // loadMore send again. Integer.parseInt throws if totalPage or page is not a plain integer
        // string.
        isLoading = false;
        bookListsResponse = new BookListsResponse(response);
        maxPage = Integer.parseInt(bookListsResponse.data.pageInfo.totalPage);
        page = Integer.parseInt(bookListsResponse.data.pageInfo.page);
        if (getView() == null) {
            return;
        }
        // A null or empty list shows the no-books message and ends both spinners; rows already in
        // cateNoticeModels stay.
        if (bookListsResponse.data.list == null || bookListsResponse.data.list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.no_search_book));
            rvSearchList.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else {
            llEmpty.setVisibility(View.GONE);
            rvSearchList.setVisibility(View.VISIBLE);
            // Compared as strings: page "3" of totalPage "3" is the last page, while "2" of "3"
            // leaves load-more on.
            if (!bookListsResponse.data.pageInfo.totalPage.equals(bookListsResponse.data.pageInfo.page)) {
                haveNext = true;
                ptrlSv.setCanLoadMore(true);
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
            cateNoticeModels.addAll(bookListsResponse.data.list);

            // Page "1" sets a new adapter over the shared list, so the first page starts fresh;
            // later pages only notify the existing adapter.
            if ("1".equals(bookListsResponse.data.pageInfo.page)) {
                cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
                rvSearchList.setAdapter(cateNoticeAdapter);
                ptrlSv.finishRefresh();
            } else {
                cateNoticeAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();
        }
        // Set after every reply because page 1 makes a new adapter. The position is checked
        // against the list size before the detail screen opens.
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                if (cateNoticeModels != null && cateNoticeModels.size() != 0) {
                    if (position < cateNoticeModels.size()) {
                        BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                        startActivityWithFragment(bookDetailTotalFragment);
                    }
                }
            }
        });
        // The count string from the reply is shown as is.
        tvBookNums.setText(bookListsResponse.data.count);
    }

    @Override
    protected void onRequestFailed() {
        // Clears the flag on failure so scrolling can ask for the page again.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so no reply reaches callback after the fields below are
        // nulled; haveNext is reset to true.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        hotList = null;
        hotSearchAdapter = null;
        historySearchAdapter = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        bookListsRequest = null;
        haveNext = true;

    }
}
