/*
 * Shows a paged list of books for one category, fetched from the server ten per page and extended
 * as the user scrolls or pulls. onCreateView sets up the list and sends the request for page 1,
 * and callback handles every reply, first or later: it appends books, updates the paging state and
 * switches between the list and the empty view. Scrolling near the end of the list, or the pull
 * layout, calls loadMore, which asks for the next page while haveNext is set and page is below
 * maxPage. refresh empties the list and starts again from page 1, and every request carries the
 * sex and type filters taken from the fragment arguments.
 */
package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageInfoData;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookMore_listRequest;
import com.quanenor.api.response.BookMore_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as its own reply listener for the API client and its own refresh listener for the
 * pull-to-refresh layout, so both paths end in callback.
 */
public class CategoryNoticeFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    @BindView(R.id.rv_cate_notice)
    RecyclerView rvCateNotice;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    RVCateNoticeAdapter cateNoticeAdapter;
    /**
     * The one list shared by the adapter and callback: replies append to it and refresh clears it
     * in place, so every adapter built here holds this same instance.
     */
    ArrayList<BookTable> cateNoticeModels;

    private BookMore_listRequest bookMoreListRequest;
    private BookMore_listResponse bookMoreListResponse;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;/** 男生还是女生*/
    private String mParam3;

    /**
     * Stays true until a reply reports its page equal to its totalPage.
     */
    private boolean haveNext = true;
    /**
     * Total page count from the latest reply. It is 0 until a reply arrives, so before that
     * loadMore sees page 0 < 0 as false and sends nothing.
     */
    private int maxPage = 0;
    /**
     * Current page number: loadMore advances it, then each reply overwrites it with the server's
     * value.
     */
    private int page = 0;
    /** Set when loadMore sends a page and cleared by its reply or failure. */
    private boolean isLoading = false;

    private Unbinder unbinder;
    private WrapContentLinearLayoutManager mRecyclerManager;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int itemCount = mRecyclerManager.getItemCount();
            int lastItemPosition = mRecyclerManager.findLastVisibleItemPosition();
            // Fires when the second-to-last item becomes the last visible one: with 10 items, a
            // last visible position of 8 gives 8 + 2 == 10. This can hold on many scroll events in
            // a row, so loadMore relies on isLoading to avoid duplicate requests.
            if (itemCount > 0 && lastItemPosition + 2 == itemCount) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them the params stay null and the requests go out with
        // null filters.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_category_notice, container, false);
        // Binding must come before any use of the bound views, and initData below needs
        // rvCateNotice.
        unbinder = ButterKnife.bind(this, view);

        ptrlSv.setRefreshListener(this);
        // Dismissed by the first callback that finds the activity still running.
        myProgressDialog = new MyProgressDialog2(getContext(),getContext().getResources().getString(R.string.loading));
        myProgressDialog.show();

        // The adapter and list must exist before the request is sent, because callback appends to
        // cateNoticeModels.
        initData();

        bookMoreListRequest = new BookMore_listRequest();
        bookMoreListRequest.pageParams = new PageParamsData();
        bookMoreListRequest.pageParams.page = "1";
        bookMoreListRequest.pageParams.perPage = "10";
        bookMoreListRequest.sex = mParam2;
        bookMoreListRequest.type = mParam3;
        apiClient.doBookMore_list(bookMoreListRequest, this);
        return view;
    }

    private void initData(){
        cateNoticeModels = new ArrayList<>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new WrapContentLinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }

    private void initClick(){
        // Set again after each reply because callback replaces the adapter on page 1, and the new
        // adapter would otherwise have no listener. The position is checked against the list size,
        // so a click on a row that is no longer in the list does nothing.
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                if(cateNoticeModels != null && cateNoticeModels.size() != 0 && position < cateNoticeModels.size()){
                    BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(
                            cateNoticeModels.get(position).title,cateNoticeModels.get(position).id,"0");
                    startActivityWithFragment(bookDetailFragment);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // A reply can arrive after the fragment has left its activity, or while the activity is
        // finishing. Pending requests are then cancelled and the reply is dropped.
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
        bookMoreListResponse = new BookMore_listResponse(jsonObject);
        // Paging state is stored even when the view is already gone, so loadMore stays in step
        // with the server.
        maxPage = Integer.parseInt(bookMoreListResponse.data.pageInfo.totalPage);
        page = Integer.valueOf(bookMoreListResponse.data.pageInfo.page);
        if (getView() == null) {
            return;
        }

        if(bookMoreListResponse.data.list != null && bookMoreListResponse.data.list.size() != 0){
            llEmpty.setVisibility(View.GONE);
            rvCateNotice.setVisibility(View.VISIBLE);
            PageInfoData pageInfo = bookMoreListResponse.data.pageInfo;
            // Compared as strings: page "2" of "5" keeps load-more enabled, while page "5" of "5"
            // clears haveNext.
            if (!pageInfo.totalPage.equals(pageInfo.page)) {
                haveNext = true;
                ptrlSv.setCanLoadMore(true);
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();
            }
            cateNoticeModels.addAll(bookMoreListResponse.data.list);
            // Page 1 comes from the first load or a refresh, so a new adapter is set on the same
            // list and the refresh spinner is stopped. Later pages only notify the existing
            // adapter.
            if ("1".equals(bookMoreListResponse.data.pageInfo.page)) {
                cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
                rvCateNotice.setAdapter(cateNoticeAdapter);
                ptrlSv.finishRefresh();
            } else {
                cateNoticeAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();
        }else{
            // An empty page, first or later, shows the empty view, hides the list and stops both
            // spinners.
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.data_empty));
            rvCateNotice.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        }
        initClick();
    }

    @Override
    public void refresh() {
        // Builds a fresh page-1 request and empties the list first, so the reply's addAll starts
        // from no rows instead of duplicating them.
        bookMoreListRequest = new BookMore_listRequest();
        bookMoreListRequest.pageParams = new PageParamsData();
        bookMoreListRequest.pageParams.page = "1";
        bookMoreListRequest.pageParams.perPage = "10";
        bookMoreListRequest.sex = mParam2;
        bookMoreListRequest.type = mParam3;
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        apiClient.doBookMore_list(bookMoreListRequest, this);
    }

    @Override
    public void loadMore() {
        // page is advanced before sending. With page 2 of 5, page 3 is requested, and callback
        // then overwrites page with the value the server returns. While a page is on its way,
        // nothing more is asked for.
        if (isLoading) {
            return;
        }
        if(haveNext){
            if (page < maxPage) {
                bookMoreListRequest.pageParams = new PageParamsData();
                bookMoreListRequest.sex = mParam2;
                bookMoreListRequest.type = mParam3;
                bookMoreListRequest.pageParams.page = String.valueOf(++page);
                isLoading = true;
                apiClient.doBookMore_list(bookMoreListRequest, this);
            } else {
                // Once page reaches maxPage, the layout stops offering load-more.
                ptrlSv.setCanLoadMore(false);
            }
        }else{
            ptrlSv.setCanLoadMore(false);
        }
    }

    @Override
    protected void onRequestFailed() {
        // Clears the flag so the next scroll or pull can try again.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            // Cancelling here means no reply reaches callback after the fragment is destroyed.
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        mParam3 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        bookMoreListRequest = null;
        bookMoreListResponse = null;
        haveNext = true;
        System.gc();
    }
}
