/*
 * Shows one category's books, fetched a page at a time through ApiClient and filtered by four tag
 * rows: word count, serial state, ordering and price. A choice in a row sets one of the strings
 * words, isEnd, order or isFree, which go out with every request. onCreateView binds the views,
 * fills the tag rows and the list in initData, requests page 1 and then attaches the tag
 * listeners. A tag choice or an "all" label rebuilds the summary row and calls refreshData, which
 * requests page 1 again. callback appends each reply and moves page forward; loadMore, triggered
 * by pull-up or by scrolling near the end, fetches the next page, with isLoading shared among all
 * three so only one page request runs at a time.
 */
package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import com.lanlevel.app.adapter.home.user.category.CateAllAdapter;
import com.lanlevel.app.adapter.home.user.category.CateHotAdapter;
import com.lanlevel.app.adapter.home.user.category.CatePriceAdapter;
import com.lanlevel.app.adapter.home.user.category.CateStateAdapter;
import com.lanlevel.app.adapter.home.user.category.CateWordsAdapter;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.app.view.evaluate.OnTagSelectListener;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryChannelFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the arguments in onCreate; newInstance also uses param1 as the shared title. No
     * other method in this class reads it.
     */
    private String mParam1;
    /**
     * The category id, sent as cate_id in every request. It stays null when the fragment has no
     * arguments.
     */
    private String mParam2;

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    @BindView(R.id.tv_all_words)
    TextView tvAllWords;
    @BindView(R.id.tv_all_state)
    TextView tvAllState;
    @BindView(R.id.tv_all_hot)
    TextView tvAllHot;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;

    @BindView(R.id.ftl_words)
    FlowTagLayout ftlWords;
    @BindView(R.id.ftl_state)
    FlowTagLayout ftlState;
    @BindView(R.id.ftl_hot)
    FlowTagLayout ftlHot;
    @BindView(R.id.ftl_price)
    FlowTagLayout ftlPrice;

    @BindView(R.id.ftl_selected)
    FlowTagLayout ftlSelected;

    /**
     * Each row's selected labels. refreshAdapter and the tag listeners only read entry 0, so only
     * one label per row is used.
     */
    ArrayList<String> wordsSelectedList;
    ArrayList<String> stateSelectedList;
    ArrayList<String> hotSelectedList;
    ArrayList<String> priceSelectedList;
    /**
     * Holds the first selected label of each row in the fixed order words, state, hot, price. It
     * is shown in ftlSelected.
     */
    ArrayList<String> allSelectedList;

    CateAllAdapter<String> cateAllAdapter;
    CateWordsAdapter<String> cateWordsAdapter;
    CateStateAdapter<String> cateStateAdapter;
    CateHotAdapter<String> cateHotAdapter;
    CatePriceAdapter<String> catePriceAdapter;

    /**
     * The tag listeners treat the selected indices as positions in these lists, so tags must be
     * added to each row in list order.
     */
    ArrayList<String> cateWordsList; //字数
    ArrayList<String> cateStateList; //连载状态
    ArrayList<String> cateHotList; //热门条件
    ArrayList<String> catePriceList; //价格


    private Unbinder unbinder;

    private boolean haveNext = true;//是否还有下一页
    private int maxPage = 0;//最大页
    private int page = 0; //当前页
    /**
     * Only loadMore sets this. callback and onRequestFailed clear it; refreshData and refresh
     * leave it alone.
     */
    private boolean isLoading = false;
    private boolean isTop = true;

    @BindView(R.id.rl_selected_sort)
    RelativeLayout rlSelectedSort;
    @BindView(R.id.ll_all_sort)
    LinearLayout llAllSort;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.view_bottom)
    View viewBottom;

    private WrapContentLinearLayoutManager mRecyclerManager;
    @BindView(R.id.categoty_recycler)
    RecyclerView mRecycleView;
    @BindView(R.id.ptrlSv)
    PullToRefreshLayout ptrlSv;
    RVCateNoticeAdapter cateNoticeAdapter;
    ArrayList<BookTable> cateNoticeModels;
    private BookListsRequest bookListsRequest;
    private BookListsResponse bookListsResponse;
    /**
     * A null filter is copied into the request as null, which leaves that filter unset. "all"
     * clicks and onDestroy put these back to null.
     */
    private String words = null;
    private String isEnd = null;//连载状态 1完结,0连载
    private String order = null;//排序 update_time 更新时间，hits 人气，add_time 上架时间
    private String isFree = null;//是否免费

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryChannelFragment.
     */
    public static CategoryChannelFragment newInstance(String param1, String param2) {
        // These are static fields, so they are written here, before the instance exists. The
        // navigation bar title becomes param1, with no title resource and empty right-hand text.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = param1;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        CategoryChannelFragment fragment = new CategoryChannelFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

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
        // With no arguments, both params stay null, and every request is sent with a null cate_id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_channel, container, false);
        // The binding must come before any @BindView field is used below. onDestroyView releases
        // it.
        unbinder = ButterKnife.bind(this, v);

        ptrlSv.setRefreshListener(this);

        // myProgressDialog is inherited. It is shown before the first request and dismissed when
        // callback runs.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.common_loading));
        myProgressDialog.show();
        viewBottom.setVisibility(View.VISIBLE);

        allSelectedList = new ArrayList<>();
        cateAllAdapter = new CateAllAdapter<>(getContext());
        // The summary row uses checked-none mode, so its tags only display choices and cannot be
        // selected.
        ftlSelected.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlSelected.setAdapter(cateAllAdapter);
        ftlSelected.clearAllOption();
        cateAllAdapter.onlyAddAll(allSelectedList);

        // These lists must exist before initSelected attaches listeners and before refreshAdapter
        // first reads them.
        wordsSelectedList = new ArrayList<>();
        stateSelectedList = new ArrayList<>();
        hotSelectedList = new ArrayList<>();
        priceSelectedList = new ArrayList<>();

        // initData must run before the request, because callback appends to cateNoticeModels and
        // notifies cateNoticeAdapter, and both are created there.
        initData();

        // The first request uses the same fields as refreshData. All four filters are still null
        // at this point, so it asks for an unfiltered page 1 of 10.
        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        bookListsRequest.is_end = isEnd;
        bookListsRequest.words = words;
        bookListsRequest.is_free = isFree;
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        apiClient.doBookLists(bookListsRequest, this);

        // Listeners are attached only after the rows are filled and the first request is sent.
        initSelected();
        return v;
    }

    private void initData() {
        cateWordsList = new ArrayList<>();
        cateWordsList.add("30万字以下");
        cateWordsList.add("30-50万字");
        cateWordsList.add("50-100万字");
        cateWordsList.add("100万字以上");
        cateWordsAdapter = new CateWordsAdapter<>(getContext());
        // Single-check mode on all four rows means each selection list normally holds one index.
        ftlWords.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlWords.setAdapter(cateWordsAdapter);
        ftlWords.clearAllOption();
        cateWordsAdapter.onlyAddAll(cateWordsList);

        cateStateList = new ArrayList<>();
        cateStateList.add("连载");
        cateStateList.add("完结");
        cateStateAdapter = new CateStateAdapter<>(getContext());
        ftlState.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlState.setAdapter(cateStateAdapter);
        ftlState.clearAllOption();
        cateStateAdapter.onlyAddAll(cateStateList);

        cateHotList = new ArrayList<>();
        cateHotList.add("人气");
        cateHotList.add("更新时间");
        cateHotList.add("上架时间");
        cateHotAdapter = new CateHotAdapter<>(getContext());
        ftlHot.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlHot.setAdapter(cateHotAdapter);
        ftlHot.clearAllOption();
        cateHotAdapter.onlyAddAll(cateHotList);

        catePriceList = new ArrayList<>();
        catePriceList.add("付费");
        catePriceAdapter = new CatePriceAdapter<>(getContext());
        ftlPrice.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlPrice.setAdapter(catePriceAdapter);
        ftlPrice.clearAllOption();
        catePriceAdapter.onlyAddAll(catePriceList);

        // The adapter is built on this list. The list is then changed in place (appended in
        // callback, cleared in refreshData and refresh) and followed by notifyDataSetChanged, so
        // it must not be swapped for a new list while the view is alive.
        cateNoticeModels = new ArrayList<>();
        mRecycleView.setHasFixedSize(true);
        mRecyclerManager = new WrapContentLinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(mRecyclerManager);
        // onScrollListener is a field initializer, so it already exists here even though it is
        // declared at the end of the class.
        mRecycleView.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        mRecycleView.setAdapter(cateNoticeAdapter);
    }

    private void initSelected() {
        ftlWords.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Selecting a tag takes the highlight off the row's "all" label. onClick sets that
                // label back to desc_text_color.
                tvAllWords.setTextColor(getResources().getColor(R.color.sub_color));
                if (selectedList != null && selectedList.size() > 0) {
                    wordsSelectedList.clear();
                    for (int index : selectedList) {
                        wordsSelectedList.add(cateWordsList.get(index));
                    }
                    refreshAdapter();
                    // These literals must match the strings added in initData. If a label does not
                    // match, words keeps its previous value.
                    if (wordsSelectedList.get(0).equals("30万字以下")) {
                        words = "30-";
                    } else if (wordsSelectedList.get(0).equals("30-50万字")) {
                        words = "30-50";
                    } else if (wordsSelectedList.get(0).equals("50-100万字")) {
                        words = "50-100";
                    } else if (wordsSelectedList.get(0).equals("100万字以上")) {
                        words = "100+";
                    }
                    // The dialog stays up until callback dismisses it.
                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlState.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllState.setTextColor(getResources().getColor(R.color.sub_color));
                if (selectedList != null && selectedList.size() > 0) {
                    stateSelectedList.clear();
                    for (int index : selectedList) {
                        stateSelectedList.add(cateStateList.get(index));
                    }
                    refreshAdapter();
                    // Index 0 sets isEnd to "0" and index 1 sets it to "1", following the order of
                    // cateStateList.
                    if (stateSelectedList.get(0).equals("连载")) {
                        isEnd = "0";
                    } else if (stateSelectedList.get(0).equals("完结")) {
                        isEnd = "1";
                    }
                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlHot.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllHot.setTextColor(getResources().getColor(R.color.sub_color));
                if (selectedList != null && selectedList.size() > 0) {
                    hotSelectedList.clear();
                    for (int index : selectedList) {
                        hotSelectedList.add(cateHotList.get(index));
                    }
                    refreshAdapter();
                    // The three labels map, in list order, to the order values hits, update_time
                    // and add_time.
                    if (hotSelectedList.get(0).equals("人气")) {
                        order = "hits";
                    } else if (hotSelectedList.get(0).equals("更新时间")) {
                        order = "update_time";
                    } else if (hotSelectedList.get(0).equals("上架时间")) {
                        order = "add_time";
                    }
                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlPrice.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllPrice.setTextColor(getResources().getColor(R.color.sub_color));
                if (selectedList != null && selectedList.size() > 0) {
                    priceSelectedList.clear();
                    for (int index : selectedList) {
                        priceSelectedList.add(catePriceList.get(index));
                    }
                    refreshAdapter();
                    // catePriceList has a single label, so any selection in this row sets isFree
                    // to "1".
                    if (priceSelectedList.get(0).equals("付费")) {
                        isFree = "1";
                    } else if (priceSelectedList.get(0).equals("免费")) {
                        isFree = "0";
                    }
                    myProgressDialog.show();
                    refreshData();
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields must not be used. callback checks getView for this
        // reason.
        unbinder.unbind();
    }

    @Override
    @OnClick({R.id.tv_all_words, R.id.tv_all_state, R.id.tv_all_hot, R.id.tv_all_price})
    public void onClick(View v) {
        // Each "all" label resets only its own row: it clears the tag choice and the selection
        // list, nulls the matching filter and requests page 1 again. The other three filters stay
        // as they are.
        switch (v.getId()) {
            case R.id.tv_all_words:
                tvAllWords.setTextColor(getResources().getColor(R.color.desc_text_color));
                ftlWords.clearAllOption();
                wordsSelectedList.clear();
                refreshAdapter();
                myProgressDialog.show();
                words = null;
                refreshData();
                break;
            case R.id.tv_all_state:
                tvAllState.setTextColor(getResources().getColor(R.color.desc_text_color));
                ftlState.clearAllOption();
                stateSelectedList.clear();
                refreshAdapter();
                myProgressDialog.show();
                isEnd = null;
                refreshData();
                break;
            case R.id.tv_all_hot:
                tvAllHot.setTextColor(getResources().getColor(R.color.desc_text_color));
                ftlHot.clearAllOption();
                hotSelectedList.clear();
                refreshAdapter();
                myProgressDialog.show();
                order = null;
                refreshData();
                break;
            case R.id.tv_all_price:
                tvAllPrice.setTextColor(getResources().getColor(R.color.desc_text_color));
                ftlPrice.clearAllOption();
                priceSelectedList.clear();
                refreshAdapter();
                myProgressDialog.show();
                isFree = null;
                refreshData();
                break;
        }
    }

    /**
     * Rebuilds the summary from scratch each time. For example, with a word-count and an ordering
     * choice made, it shows ["30-50万字", "人气"] and skips the empty rows.
     */
    private void refreshAdapter() {
        allSelectedList.clear();
        if (wordsSelectedList.size() != 0) {
            allSelectedList.add(wordsSelectedList.get(0));
        }
        if (stateSelectedList.size() != 0) {
            allSelectedList.add(stateSelectedList.get(0));
        }
        if (hotSelectedList.size() != 0) {
            allSelectedList.add(hotSelectedList.get(0));
        }
        if (priceSelectedList.size() != 0) {
            allSelectedList.add(priceSelectedList.get(0));
        }
        cateAllAdapter.clearAndAddAll(allSelectedList);

    }

    /**
     * The listener reads cateNoticeModels when the click happens, so position refers to the
     * current contents. The bounds check ignores clicks on rows after the list has been cleared or
     * shrunk.
     */
    private void initClick() {
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                if (cateNoticeModels == null || cateNoticeModels.size() == 0 || position >= cateNoticeModels.size()) {
                    return;
                }
                // Opens the detail screen with the book's title, its id and the fixed third
                // argument "0".
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                startActivityWithFragment(bookDetailFragment);
            }

        });

    }

    /**
     * Swaps the compact summary bar for the full filter panel. The scroll listener may hide the
     * panel again.
     */
    @OnClick(R.id.iv_switch)
    public void onClick() {
        isTop = false;
        rlSelectedSort.setVisibility(View.GONE);
        llAllSort.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Runs for page 1 replies and for load-more replies. The detach and finishing checks come
     * before any view or dialog is touched, and cancelRequests stops any other pending replies
     * from arriving.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        //页面已脱离或正在关闭时取消请求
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

        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        isLoading = false;
        // totalPage and page arrive as strings. Integer.parseInt throws NumberFormatException on a
        // value that is not numeric.
        bookListsResponse = new BookListsResponse(jsonObject);
        maxPage = Integer.parseInt(bookListsResponse.data.pageInfo.totalPage);
        page = Integer.parseInt(bookListsResponse.data.pageInfo.page);
        // A null view means onDestroyView has already run. Paging state is updated by then, but no
        // view is touched.
        if (getView() == null) {
            return;
        }
        // An empty list hides the whole RecyclerView, including on a load-more reply. haveNext and
        // the load-more switch keep their earlier values.
        if (bookListsResponse.data.list.size() == 0) {
            mRecycleView.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            // The server page is advanced here, so after a response `page` holds the next page to
            // ask for. For example, a totalPage of 3 and a page of 1 leave page = 2 with haveNext
            // true; once page equals totalPage, load-more is switched off until a reply has more.
            if (page < maxPage) {
                haveNext = true;
                page++;
                ptrlSv.setCanLoadMore(true);
            } else {
                haveNext = false;
                ptrlSv.setCanLoadMore(false);
            }
            // Each reply is appended. refreshData and refresh clear the list before they request,
            // so a page-1 reply starts the list over.
            cateNoticeModels.addAll(bookListsResponse.data.list);
            cateNoticeAdapter.notifyDataSetChanged();
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        }
        // The item click listener is registered again on every reply.
        initClick();
    }

    /**
     * Clears the shown results at once, so old books disappear before the reply comes. It then
     * builds a new request from the current filters for page 1, with 10 per page.
     */
    private void refreshData() {
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();

        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        bookListsRequest.words = words;
        bookListsRequest.is_end = isEnd;
        bookListsRequest.is_free = isFree;
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        apiClient.doBookLists(bookListsRequest, this);
    }

    /**
     * Pull-down handler. It sends the same page-1 request as refreshData but does not show the
     * progress dialog.
     */
    @Override
    public void refresh() {
        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        bookListsRequest.words = words;
        bookListsRequest.is_end = isEnd;
        bookListsRequest.is_free = isFree;
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";

        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();

        apiClient.doBookLists(bookListsRequest, this);
    }

    @Override
    public void loadMore() {
        // `page` is already the next page to load, as set in callback. This reuses the last
        // request's filters and only replaces the paging object. While a page is on its way,
        // nothing more is asked for.
        if (isLoading) {
            return;
        }
        if (haveNext) {
            // page is already the next page at this point, so page equal to maxPage is still a
            // valid request.
            if (page <= maxPage) {
                bookListsRequest.pageParams = new PageParamsData();
                bookListsRequest.cate_id = mParam2;
                bookListsRequest.words = words;
                bookListsRequest.is_end = isEnd;
                bookListsRequest.is_free = isFree;
                bookListsRequest.order = order;
                bookListsRequest.pageParams.page = String.valueOf(page);
                // isLoading is set before the call, so scroll events during the request do not
                // send a second one.
                isLoading = true;
                apiClient.doBookLists(bookListsRequest, this);
            } else {
                // When there are no more pages, the refresh indicator is ended and pull-up loading
                // is switched off.
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.finishRefresh();
            ptrlSv.setCanLoadMore(false);
        }
    }

    @Override
    protected void onRequestFailed() {
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so no reply arrives in a destroyed fragment. References
        // are then nulled, and haveNext goes back to its initial true.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        cateWordsAdapter = null;
        cateWordsList = null;
        cateStateAdapter = null;
        cateStateList = null;
        cateHotAdapter = null;
        cateHotList = null;
        catePriceAdapter = null;
        catePriceList = null;
        allSelectedList = null;
        cateAllAdapter = null;
        bookListsRequest = null;
        bookListsResponse = null;
        words = null;
        isEnd = null;
        order = null;
        isFree = null;
        haveNext = true;
    }

    /**
     * Created with the fragment instance and registered in initData. It drives load-more as well
     * as the choice between the full panel and the compact bar.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counts and positions come from the layout manager, so they cover every adapter item,
            // not only the visible ones.
            int total = mRecyclerManager.getItemCount();
            int lastPos = mRecyclerManager.findLastVisibleItemPosition();
            int firstPos = mRecyclerManager.findFirstVisibleItemPosition();
            // This fires once the second-to-last item becomes the last visible one. With 10 items,
            // that is when lastPos is 8. isLoading, set by loadMore and cleared by the reply or a
            // failure, stops repeat requests.
            if (total > 0 && (lastPos + 2 == total) && !isLoading) {
                loadMore();
            }

            //系统认定的最短滑动距离
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // At firstPos 0 (the list at its top) the panel state is left as it is. Scrolling down
            // hides the panel and shows the compact bar. Scrolling up brings the panel back only
            // near the top and only past the touch slop. For example, with a slop of 8, firstPos 1
            // and dy -20 show the panel, while firstPos 5 keeps the bar.
            if (firstPos != 0) {
                if (dy > 0) { //向下滚动
                    llAllSort.setVisibility(View.GONE);
                    rlSelectedSort.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.GONE);
                } else if (firstPos < 2 && Math.abs(dy) > touchSlop) { //向上滚动
                    llAllSort.setVisibility(View.VISIBLE);
                    rlSelectedSort.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.VISIBLE);
                } else {
                    llAllSort.setVisibility(View.GONE);
                    rlSelectedSort.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };
}
