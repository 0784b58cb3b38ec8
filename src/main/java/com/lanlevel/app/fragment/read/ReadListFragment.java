/*
 * Shows a paged list of books the user has read, fetched from the server through apiClient, with
 * pull-to-refresh, load-more, a top-right clear action, and taps that open ReadBookActivity.
 * onResume and refresh each empty the list and request page 1 at 10 rows per page. loadMore asks
 * for the page after the `page` field, which callback sets from the server's pageInfo. callback
 * appends rows, sets haveNext by comparing page with totalPage, and switches between the list and
 * the empty view. Taps first look for a locally stored latest book item in SettingManager and fall
 * back to a BookItem_info request before opening the reader.
 */
package com.lanlevel.app.fragment.read;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookClear_read_listRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookRead_listRequest;
import com.quanenor.api.response.BookClear_read_listResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.response.BookRead_listResponse;
import com.quanenor.api.table.Book_itemTable;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.read.ReadListAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.dialog.ClearDialog;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 阅读书目界面
 */

public class ReadListFragment extends BaseFrameFragment implements PopActivity.PopActivityListener, BaseRefreshListener, ApiClient.OnSuccessListener {
    /**
     * True while the server reports more pages. It is cleared when the page just received equals
     * totalPage, after which loadMore only stops the spinner. onDestroy sets it back to true.
     */
    private boolean haveNext = true;
    /**
     * Rebuilt on each tap that needs a server lookup.
     */
    BookItem_infoRequest bookItemInfoRequest;
    @BindView(R.id.lv_read)
    MyListView2 lvRead;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * The same list object is given to every ReadListAdapter here, so clear or addAll followed by
     * notifyDataSetChanged is enough to update the ListView.
     */
    ArrayList<BookTable> readModelArrayList;
    ReadListAdapter readListAdapter;
    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;
    /**
     * Last page number parsed from a response. loadMore pre-increments it, so after page "1"
     * arrives the next request asks for "2".
     */
    private int page = 0;
    BookRead_listRequest bookRead_listRequest;
    BookRead_listResponse bookReadListResponse;
    ClearDialog clearDialog;

    /**
     * Stores this instance in PopActivity's static listener field; each newly constructed instance
     * overwrites the previous one.
     */
    public ReadListFragment() {
        PopActivity.gPopActivityListener = this;

    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Sets the static navigation-bar, title and top-right text fields before the fragment is
     * created, so they are in place before the fragment is shown.
     */
    public static ReadListFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.readList;
        BackHandledFragment.title = "";
        BackHandledFragment.topRightText = "清空";
        ReadListFragment fragment = new ReadListFragment();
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
        // Arguments are absent when the fragment is created with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_list, container, false);
        // Must run before ptrlSv, lvRead or the empty views are touched. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        //下拉和加载更多
        ptrlSv.setRefreshListener(this);
        // Creates the list and adapter that onResume, refresh and the callbacks later clear and
        // fill.
        initData();
        initClick();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        readModelArrayList = new ArrayList<>();
        readListAdapter = new ReadListAdapter(readModelArrayList, getContext());
        lvRead.setAdapter(readListAdapter);
    }

    /**
     * Every resume discards the loaded rows and requests page 1 again. The new progress dialog
     * replaces the field's reference and is dismissed in callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        if (!myProgressDialog.isShowing()){
            myProgressDialog.show();
        }
        // Re-enables both gestures. callback keeps them enabled and only ends the spinners.
        ptrlSv.setCanRefresh(true);
        ptrlSv.setCanLoadMore(true);
        readModelArrayList.clear();
        readListAdapter.notifyDataSetChanged();
        bookRead_listRequest = new BookRead_listRequest();
        bookRead_listRequest.pageParams = new PageParamsData();
        bookRead_listRequest.pageParams.page = "1";
        bookRead_listRequest.pageParams.perPage = "10";
        apiClient.doBookRead_list(bookRead_listRequest, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields become null here; the getView() checks in callbacks stop late
        // responses from touching them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The list and adapter become null here. Later callbacks are stopped by the getActivity()
        // checks, and refresh checks the list for null.
        super.onDestroy();
        mParam1 = null;
        mParam2 = null;
        readListAdapter = null;
        readModelArrayList = null;
        bookRead_listRequest = null;
        bookReadListResponse = null;
        haveNext = true;
    }

    /**
     * 请求服务器接口清空
     */
    private void initClear() {
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        if (!myProgressDialog.isShowing()){
            myProgressDialog.show();
        }
        // The clear request carries no parameters.
        BookClear_read_listRequest bookClearReadListRequest = new BookClear_read_listRequest();
        apiClient.doBookClear_read_list(bookClearReadListRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                // If the fragment is detached or its activity is finishing, pending requests are
                // cancelled and the response is dropped before the dialog or views are touched.
                if (getActivity() == null) {
                    if (apiClient != null){
                        apiClient.cancelRequests();
                    }
                    return;
                } else if (getActivity().isFinishing()) {
                    if (apiClient != null){
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                BookClear_read_listResponse bookClearReadListResponse = new BookClear_read_listResponse(json);
                // Only status "1" clears the rows. Any other status just dismisses the dialog and
                // leaves the list as it was.
                if (bookClearReadListResponse.status.equals("1")) {
                    readModelArrayList.clear();
                    readListAdapter.notifyDataSetChanged();
                    ToastView.showMessage(getContext(), "清空成功");
                    // The rows are cleared and the toast is shown first. Only the empty-view
                    // switch depends on the view still existing.
                    if (getView() == null) {
                        return;
                    }
                    llEmpty.setVisibility(View.VISIBLE);
                    llEmptyText.setText(getContext().getString(R.string.emptyread));
                    lvRead.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onTopRightClick() {
        // The dialog opens only when rows are loaded, so an empty list makes the button do
        // nothing.
        if (readModelArrayList.size() != 0) {
            clearDialog = new ClearDialog(getContext(), R.style.MyDialogStyle, new ClearDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The clear request runs when the listener reports confirm as false. True only
                    // closes the dialog.
                    if (confirm) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        initClear();
                    }
                }
            });
            clearDialog.show();
        }


    }

    /**
     * 注册监听器
     */
    private void initClick() {
        lvRead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Branch on login state. Without a session, the local record or server response
                // also supplies is_favs. With a session, only the book item id is taken.
                if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
                    // A stored latest item for this book id opens the reader at once, with no
                    // network call.
                    if (SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(i).id) != null) {
                        readModelArrayList.get(i).view_book_item_id = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(i).id).id;
                        readModelArrayList.get(i).is_favs = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(i).id).is_favs;
                        ReadBookActivity.startActivity(activity, readModelArrayList.get(i), readModelArrayList.get(i).isFromSD, "0", -1, -1);
                    } else {
                        // Reuses the progress dialog created by onResume or initClear. The
                        // response callback dismisses it.
                        if (!myProgressDialog.isShowing()) {
                            myProgressDialog.show();
                        }
                        bookItemInfoRequest = new BookItem_infoRequest();
                        // Looks up the row's current view_book_item_id. The response's id and
                        // is_favs then overwrite the row before the reader opens.
                        bookItemInfoRequest.id = readModelArrayList.get(i).view_book_item_id;
                        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject json) {
                                // Same detach and finishing guard as callback, so getActivity() is
                                // non-null when passed to the reader below.
                                if (getActivity() == null) {
                                    if (apiClient != null){
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                } else if (getActivity().isFinishing()) {
                                    if (apiClient != null){
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                }
                                if (myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                                BookItem_infoResponse bookItemInfoResponse = new BookItem_infoResponse(json);
                                Book_itemTable bookItemTable = bookItemInfoResponse.data.bookItem;
                                readModelArrayList.get(i).view_book_item_id = bookItemTable.id;
                                readModelArrayList.get(i).is_favs = bookItemTable.is_favs;
                                ReadBookActivity.startActivity(getActivity(), readModelArrayList.get(i), readModelArrayList.get(i).isFromSD, "0", -1, -1);
                            }
                        });
                    }
                } else {
                    // Same lookup as the no-session branch, but is_favs on the row is left
                    // unchanged.
                    if (SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(i).id) != null) {
                        readModelArrayList.get(i).view_book_item_id = SettingManager.getInstance().getLatestBookItem(readModelArrayList.get(i).id).id;
                        ReadBookActivity.startActivity(activity, readModelArrayList.get(i), readModelArrayList.get(i).isFromSD, "0", -1, -1);
                    } else {
                        if (!myProgressDialog.isShowing()) {
                            myProgressDialog.show();
                        }
                        bookItemInfoRequest = new BookItem_infoRequest();
                        // The server response's item id replaces the row's view_book_item_id
                        // before the reader starts.
                        bookItemInfoRequest.id = readModelArrayList.get(i).view_book_item_id;
                        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject json) {
                                if (getActivity() == null) {
                                    if (apiClient != null){
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                } else if (getActivity().isFinishing()) {
                                    if (apiClient != null){
                                        apiClient.cancelRequests();
                                    }
                                    return;
                                }
                                {
                                    if (myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }
                                    BookItem_infoResponse bookItemInfoResponse = new BookItem_infoResponse(json);
                                    Book_itemTable bookItemTable = bookItemInfoResponse.data.bookItem;
                                    readModelArrayList.get(i).view_book_item_id = bookItemTable.id;
                                    ReadBookActivity.startActivity(getActivity(), readModelArrayList.get(i), readModelArrayList.get(i).isFromSD, "0", -1, -1);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Same page-1 request as onResume but without a progress dialog. The pull gesture's
        // spinner is ended in callback.
        bookRead_listRequest = new BookRead_listRequest();
        bookRead_listRequest.pageParams = new PageParamsData();
        bookRead_listRequest.pageParams.page = "1";
        bookRead_listRequest.pageParams.perPage = "10";
        // The list can be null after onDestroy. The adapter call below has no such guard.
        if (readModelArrayList != null) {
            readModelArrayList.clear();
        }
        readListAdapter.notifyDataSetChanged();
        apiClient.doBookRead_list(bookRead_listRequest, this);
    }

    @Override
    public void loadMore() {
        // When haveNext is false, only the load-more spinner is stopped and no request is sent.
        if (haveNext) {
            // An earlier page-1 request with pageParams must exist. Fresh pageParams then replace
            // the old ones with the incremented page.
            if (bookRead_listRequest != null) {
                if (bookRead_listRequest.pageParams != null) {
                    bookRead_listRequest.pageParams = new PageParamsData();
                    bookRead_listRequest.pageParams.page = String.valueOf(++page);
                    bookRead_listRequest.pageParams.perPage = "10";
                    apiClient.doBookRead_list(bookRead_listRequest, this);
                }
            }
        } else {
            ptrlSv.finishLoadMore();
        }
    }

    /**
     * Shared response handler for onResume, refresh and loadMore, so each reply is appended to
     * whatever rows are already loaded.
     */
    @Override
    public void callback(JSONObject json) {
        if (getActivity() == null) {
            if (apiClient != null){
                apiClient.cancelRequests();
            }
            return;
        } else if (getActivity().isFinishing()) {
            if (apiClient != null){
                apiClient.cancelRequests();
            }
            return;
        }
        {
            // The dialog is dismissed before the view check, so it closes even when the view is
            // already gone.
            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            if (getView() == null) {
                return;
            }
            bookReadListResponse = new BookRead_listResponse(json);
            // pageInfo.page is a string. Integer.valueOf throws NumberFormatException if it is not
            // numeric.
            page = Integer.valueOf(bookReadListResponse.data.pageInfo.page);
            if (bookReadListResponse.data.list != null && bookReadListResponse.data.list.size() != 0) {
                llEmpty.setVisibility(View.GONE);
                lvRead.setVisibility(View.VISIBLE);
                // Compares strings. For page "2" and totalPage "3", haveNext stays true. For "3"
                // and "3", it becomes false and the refresh spinner stops.
                if (!bookReadListResponse.data.pageInfo.totalPage.equals(bookReadListResponse.data.pageInfo.page)) {
                    haveNext = true;
                } else {
                    haveNext = false;
                    ptrlSv.finishRefresh();
                }
                readModelArrayList.addAll(bookReadListResponse.data.list);
                // A page-1 reply gets a new adapter over the same list and ends the refresh
                // spinner. Later pages only notify the existing adapter.
                if ("1".equals(bookReadListResponse.data.pageInfo.page)) {
                    readListAdapter = new ReadListAdapter(readModelArrayList, getContext());
                    lvRead.setAdapter(readListAdapter);
                    readListAdapter.notifyDataSetChanged();
                    ptrlSv.finishRefresh();
                    int totalPage = Integer.valueOf(bookReadListResponse.data.pageInfo.totalPage);
                } else {
                    readListAdapter.notifyDataSetChanged();
                }
                // Ends the load-more spinner for every non-empty reply, whichever request produced
                // it.
                ptrlSv.finishLoadMore();
                // Installs a new item listener after each non-empty page, replacing the previous
                // one.
                initClick();
            } else {
                // An empty page ends the spinner; the empty view replaces the list only when no
                // rows are loaded.
                if (readModelArrayList.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llEmptyText.setText(getContext().getString(R.string.emptyread));
                    lvRead.setVisibility(View.GONE);
                }
                ptrlSv.finishRefresh();
                ptrlSv.finishLoadMore();
            }
        }
    }
}
