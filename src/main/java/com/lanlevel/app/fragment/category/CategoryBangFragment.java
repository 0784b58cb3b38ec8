/*
 * Shows a paged list of ranked books for one ranking type in a RecyclerView inside a
 * pull-to-refresh layout, with an empty-state panel when a reply has no items. onCreateView binds
 * the views, shows a progress dialog, builds the adapter and requests page 1 with 10 items per
 * page. Every reply arrives in callback(), which records the page counters, appends the items and
 * turns load-more on or off. Pull-to-refresh clears the list and asks for page 1 again. Load-more
 * comes from the layout or from a scroll listener near the list's end, and the isLoading flag
 * limits these to one request at a time.
 */
package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookRank_listRequest;
import com.quanenor.api.response.BookRank_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple fragment subclass. Use the
 * {@link CategoryBangFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryBangFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener{

    private String mParam1;
    private String mParam2;
    /**
     * The ranking type, copied into the type field of every request.
     */
    private String mParam3;
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;

    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;

    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private WrapContentLinearLayoutManager mRecyclerManager;

    private BookRank_listRequest bookRankListRequest;
    private BookRank_listResponse bookRankListResponse;
    private Unbinder unbinder;
    /**
     * Turned false by a reply for the last page, after which loadMore() only disables load-more;
     * onDestroy resets it to true.
     */
    boolean haveNext = true;

    ArrayList<BookTable> cateNoticeModels;
    RVCateNoticeAdapter cateNoticeAdapter;

    /**
     * Both are parsed from the latest reply; after a reply that has more pages, page holds the
     * next page number to request.
     */
    private int maxPage = 0;
    private int page = 0;

    /**
     * Set when loadMore() sends a page and cleared by its reply or failure, so repeated scroll
     * events and pulls start only one request.
     */
    private boolean isLoading = false;

    public CategoryBangFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment CategoryBangFragment.
     */
    
    public static CategoryBangFragment newInstance(String param1, String param2, String param3) {
        // These are static fields, so they are shared by all instances: the fragment created most
        // recently decides the navigation bar, title and empty top-right text.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = param1;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        CategoryBangFragment fragment = new CategoryBangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        // Arguments are kept when the fragment is recreated, and onCreate reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three params stay null, and requests go out with a null type.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);

        ptrlSv.setRefreshListener(this);

        // myProgressDialog is inherited; the first reply that reaches callback() dismisses it.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading_refresh));
        myProgressDialog.show();

        // The list and adapter must exist before the request is sent, because callback() appends
        // to cateNoticeModels and notifies cateNoticeAdapter.
        initData();

        bookRankListRequest = new BookRank_listRequest();
        bookRankListRequest.type = mParam3;
        bookRankListRequest.pageParams = new PageParamsData();
        // Page numbers are sent as strings, starting at "1".
        bookRankListRequest.pageParams.page = "1";
        bookRankListRequest.pageParams.perPage = "10";
        apiClient.doBookRank_list(bookRankListRequest, this);
        return view;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // 分页加载数据
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = mRecyclerManager.getItemCount();
            int lastVisibleItem = mRecyclerManager.findLastVisibleItemPosition();
            if (totalItemCount > 0) {
                // The check is an exact match. With 10 items it fires only when position 8 is the
                // last visible one, so a fling that jumps from 7 to 9 does not trigger it.
                if (lastVisibleItem + 2 == totalItemCount) {
                    if (!isLoading) {
                        loadMore();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void initData() {
        cateNoticeModels = new ArrayList<>();
        mRecycleView.setHasFixedSize(true);
        mRecyclerManager = new WrapContentLinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(mRecyclerManager);
        mRecycleView.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        mRecycleView.setAdapter(cateNoticeAdapter);
    }

    /**
     * Runs after every reply and replaces the adapter's listener each time.
     */
    private void initClick() {
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Skips taps whose position is past the current list, for example while refresh()
                // has just emptied it.
                if(cateNoticeModels == null || cateNoticeModels.size() == 0 || position >= cateNoticeModels.size()){
                    return;
                }
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });
        
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a reply that comes later stops at the getView() check in
        // callback().
        unbinder.unbind();
    }

    @Override
    public void callback(JSONObject json) {
        // A reply after the activity is gone or finishing cancels the remaining requests and is
        // dropped.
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
        // Cleared before parsing, so the next scroll may request a page even if the view is gone.
        isLoading = false;
        bookRankListResponse = new BookRank_listResponse(json);
        // Integer.parseInt throws NumberFormatException when these fields are not numeric.
        maxPage = Integer.parseInt(bookRankListResponse.data.pageInfo.totalPage);
        page = Integer.parseInt(bookRankListResponse.data.pageInfo.page);
        // The view can be destroyed while a request is in flight; the page counters are still
        // updated, but no view is touched.
        if (getView() == null) {
            return;
        }
        // Any reply with no items, including one for a later page, hides the list and shows the
        // empty text.
        if (bookRankListResponse.data.list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.list_empty));
            mRecycleView.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else {
            llEmpty.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            // Example: a response for page 2 of 5 leaves page = 3 for the next loadMore(). Page 5
            // of 5 turns load-more off until a reply has more.
            if (page < maxPage) {
                haveNext = true;
                page++;
                ptrlSv.setCanLoadMore(true);
            } else {
                haveNext = false;
                ptrlSv.setCanLoadMore(false);
            }
            // Items are appended; refresh() clears the list first, so page 1 replaces what was
            // shown.
            cateNoticeModels.addAll(bookRankListResponse.data.list);
            cateNoticeAdapter.notifyDataSetChanged();
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        }
        // Runs on empty replies as well, so a listener is always installed after the first reply.
        initClick();
    }

    @Override
    public void refresh() {
        // Starts again from page 1. isLoading and haveNext are left as they are, and the reply
        // resets haveNext.
        bookRankListRequest = new BookRank_listRequest();
        bookRankListRequest.type = mParam3;
        bookRankListRequest.pageParams = new PageParamsData();
        bookRankListRequest.pageParams.page = "1";
        bookRankListRequest.pageParams.perPage = "10";
        
        // The list is emptied before the reply arrives, so it stays blank while the request runs.
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        apiClient.doBookRank_list(bookRankListRequest, this);
    }

    @Override
    public void loadMore() {
        if (isLoading) {
            return;
        }
        if (haveNext) {
            // callback() has already advanced page, so this normally holds whenever haveNext is
            // true.
            if (page <= maxPage) {
                bookRankListRequest.pageParams = new PageParamsData();
                bookRankListRequest.type = mParam3;
                // Only the page number is set on the fresh PageParamsData here.
                bookRankListRequest.pageParams.page = String.valueOf(page);
                isLoading = true;
                apiClient.doBookRank_list(bookRankListRequest, this);
            } else {
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.setCanLoadMore(false);
        }
    }

    @Override
    protected void onRequestFailed() {
        // The page counter is left unchanged, so the next scroll or pull asks for the same page
        // again.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            // Stops pending requests, so their replies do not reach this destroyed fragment's
            // callback().
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        mParam3 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        bookRankListRequest = null;
        bookRankListResponse = null;
        haveNext = true;
    }
}
