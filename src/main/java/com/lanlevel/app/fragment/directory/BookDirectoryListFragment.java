/*
 * Shows a book's chapter directory in a list, and sends a tapped chapter either straight to the
 * reader or through a login check and a pay dialog. Arguments packed by newInstance are read in
 * onCreate; onCreateView binds the views and builds the adapter over directoryModelArrayList,
 * which every later load clears and refills in place. onResume fills the list from a cached JSON
 * directory when one exists, then requests the directory from the API in both cases. callback
 * writes the reply into the list, the adapter's start chapter and the chapter label, and only then
 * installs the row click listener. The sort label flips the order and either reloads the list or
 * reverses it in place.
 */
package com.lanlevel.app.fragment.directory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookItem_listRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.response.BookItem_listResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.google.gson.Gson;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.directory.DirectoryListTotalAdapter;
import com.lanlevel.app.event.DetailFinishEvent;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 书籍目录
 */
public class BookDirectoryListFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    /**
     * Bundle keys for the title, the id sent in list requests (also the cache key), the serialized
     * BookTable and the isRead flag, in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    @BindView(R.id.lv_directory)
    ListView lvDirectory;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_chapter_loading)
    TextView tvChapterLoading;
    @BindView(R.id.tv_chapter_sort)
    TextView tvChapterSort;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_root_directory)
    RelativeLayout rlRootDirectory;

    /**
     * The adapter is built over this same list object, so loads change the list in place (clear,
     * addAll, reverse) and then call notifyDataSetChanged instead of replacing the reference.
     */
    DirectoryListTotalAdapter directoryListTotalAdapter;
    /**
     * Latest directory reply, from the cache or the network. The click listener and the reverse
     * branch of onClick read item_start from it, so it must be set before either runs.
     */
    BookItem_listResponse bookItemListResponse;
    ArrayList<Book_itemTable> directoryModelArrayList;
    BookItem_listRequest bookItemListRequest;
    private String mParam2;
    private String mParam1;
    private Unbinder unbinder;
    //为"1"时，打开阅读后关闭当前页面
    String isRead;
    //是否还有数据
    private boolean haveNext = true;
    ReadPayDialog readPayDialog;
    /**
     * Sent as pageParams.order in every list request; onClick switches it between "asc" and
     * "desc".
     */
    private String order = "asc";

    /**
     * Book handed to the reader. Its view_book_item_id is overwritten with the tapped chapter's id
     * before each launch.
     */
    BookTable bookTable;

    public BookDirectoryListFragment() {
    }

    /**
     * Writes the title and navigation-bar values into static fields as a side effect, so calling
     * it changes shared state even if the fragment is never shown.
     */
    public static BookDirectoryListFragment newInstance(String param1, String param2, BookTable bookTable, String isRead) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = param1;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.titleResId = 0;

        BookDirectoryListFragment fragment = new BookDirectoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putSerializable(ARG_PARAM3, bookTable);
        args.putString(ARG_PARAM4, isRead);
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
            bookTable = (BookTable) getArguments().getSerializable(ARG_PARAM3);
            isRead = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_directory, container, false);
        // Binding must come before initData, which sets the adapter on the bound lvDirectory.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty cache entry for this id means there is nothing to show yet, so a loading dialog
        // covers the first fetch. Otherwise the cached list appears at once and the same request
        // refreshes it without a dialog.
        if (TextUtils.isEmpty((SharedPrefsUtil.getInstance(getContext())).getDirectoryCache(mParam2))) {
            myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
            myProgressDialog.show();

            bookItemListRequest = new BookItem_listRequest();
            bookItemListRequest.id = mParam2;
            bookItemListRequest.pageParams = new PageParamsData();
            bookItemListRequest.pageParams.order = order;
            apiClient.doBookItem_list(bookItemListRequest, this);

        } else {
            // Cached JSON is parsed with Gson into the same response type the network path uses.
            // Unlike callback, this path does not copy item_coin and user_score onto each row.
            Gson gson = new Gson();
            bookItemListResponse = gson.fromJson((SharedPrefsUtil.getInstance(getContext())).getDirectoryCache(mParam2), BookItem_listResponse.class);
            directoryModelArrayList.clear();
            directoryModelArrayList.addAll(bookItemListResponse.data.list);
            directoryListTotalAdapter.setItemStart(bookItemListResponse.data.item_start);
            directoryListTotalAdapter.notifyDataSetChanged();
            tvChapterLoading.setText("已连载至" + bookItemListResponse.data.last_chapter + "章");

            bookItemListRequest = new BookItem_listRequest();
            bookItemListRequest.id = mParam2;
            bookItemListRequest.pageParams = new PageParamsData();
            bookItemListRequest.pageParams.order = order;
            apiClient.doBookItem_list(bookItemListRequest, this);
        }
    }

    /**
     * Runs on each view creation. The list and the adapter are new each time, so rows from an
     * earlier view are gone until the next load.
     */
    private void initData() {
        directoryModelArrayList = new ArrayList<>();
        directoryListTotalAdapter = new DirectoryListTotalAdapter(directoryModelArrayList, getContext());
        lvDirectory.setAdapter(directoryListTotalAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the two click listeners set by the generated
        // binding class.
        unbinder.unbind();
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the client to cancel outstanding requests before the fields their callbacks read
        // are set to null below.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        bookItemListResponse = null;
        mParam1 = null;
        mParam2 = null;
        isRead = null;
        bookTable = null;
        directoryListTotalAdapter = null;
        directoryModelArrayList = null;
        bookItemListRequest = null;
        haveNext = true;
        order = null;
        System.gc();
    }

    @Override
    public void callback(JSONObject json) {
        // A reply that arrives after the fragment is detached, or while its activity is finishing,
        // cancels the remaining requests and is ignored, because the views and context it would
        // touch may be gone.
        if (getActivity() == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        } else if (getActivity().isFinishing()) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        // Closes the loading dialog left by onResume or refresh if it is still showing.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Wraps the JSON in a response object. The empty branch hides the bottom bar and shows the
        // empty tip; the other branch fills the list.
        bookItemListResponse = new BookItem_listResponse(json);
        if (bookItemListResponse.data.list.size() == 0 || bookItemListResponse.data.list == null) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.no_directory_tip));
            rlBottom.setVisibility(View.GONE);
        } else {

            llEmpty.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
            lvDirectory.setVisibility(View.VISIBLE);

            Log.e("---------->", bookItemListResponse.data.item_coin);
            Log.e("---------->", bookItemListResponse.data.user_score);
            // Copies the reply-wide item_coin and user_score onto every row, so each
            // Book_itemTable passed on from this list, such as to initPay, carries them.
            for (int i = 0; i < bookItemListResponse.data.list.size(); i++) {
                bookItemListResponse.data.list.get(i).item_coin = bookItemListResponse.data.item_coin;
                bookItemListResponse.data.list.get(i).user_coin = bookItemListResponse.data.user_score;
            }
            directoryModelArrayList.clear();
            directoryModelArrayList.addAll(bookItemListResponse.data.list);
            // The adapter gets the same item_start that the click listener compares chapter
            // numbers against.
            directoryListTotalAdapter.setItemStart(bookItemListResponse.data.item_start);
            directoryListTotalAdapter.notifyDataSetChanged();
        }
        tvChapterLoading.setText("已连载至" + bookItemListResponse.data.last_chapter + "章");
        // Rows get a click action only after a network reply. Each reply installs a fresh listener
        // that replaces the previous one.
        initClick();
    }

    private void initClick() {

        lvDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A FinishEvent is posted on every tap, before either branch runs, including the
                // login redirect.
                EventBus.getDefault().post(new FinishEvent("OK"));
                // Chapters numbered at or above item_start go through login and payment, and lower
                // ones open directly. With item_start "20", chapter "20" takes the pay path and
                // chapter "19" opens free. Both values are parsed as int, so a non-numeric string
                // throws NumberFormatException.
                if (Integer.parseInt(bookItemListResponse.data.item_start) <= Integer.parseInt(directoryModelArrayList.get(i).chapter)) {
                    // Without a stored session the user is sent to the pre-login screen and the
                    // method returns; no info request is made.
                    if (TextUtils.isEmpty((SharedPrefsUtil.getInstance(getContext())).getSession())) {
                        UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                        startActivityWithFragment(userPreLoginFragment);
                        return;
                    }
                    myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading));
                    myProgressDialog.show();

                    BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
                    bookItemInfoRequest.id = directoryModelArrayList.get(i).id;

                    // The body of the info response is not read. A successful reply closes the
                    // loading dialog and opens the pay dialog for the tapped row.
                    apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(org.json.JSONObject json) {
                            myProgressDialog.dismiss();
                            initPay(directoryModelArrayList.get(i));
                        }
                    });

                } else {   //可以免费看的文章
                    // Tells the reader which chapter to open by writing its id into the shared
                    // bookTable before the launch.
                    bookTable.view_book_item_id = directoryModelArrayList.get(i).id;
                    ReadBookActivity.startActivity(activity, bookTable, bookTable.isFromSD, "1", -1, -1);
                    // With isRead "1" the reader replaces this screen: a DetailFinishEvent is
                    // posted and the host activity closes.
                    if (isRead.equals("1")) {
                        EventBus.getDefault().post(new DetailFinishEvent("OK"));
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.tv_chapter_sort, R.id.rl_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chapter_sort:
                // The label's current text decides the direction. When it reads "正序" it becomes
                // "倒序" and order becomes "asc"; otherwise it becomes "正序" and order becomes
                // "desc". rl_bottom is bound to this method but has no case, so its clicks do
                // nothing here.
                if (tvChapterSort.getText().toString().trim().equals("正序")) {
                    tvChapterSort.setText("倒序");
                    order = "asc";
                } else {
                    tvChapterSort.setText("正序");
                    order = "desc";
                }
                // With no cache, the list is fetched again in the new order. With a cache, the
                // current rows are reversed in place with no request, so each tap simply flips the
                // shown order.
                if (TextUtils.isEmpty((SharedPrefsUtil.getInstance(getContext())).getDirectoryCache(mParam2))) {
                    refresh();
                } else {
                    Collections.reverse(directoryModelArrayList);
                    // Re-sends the same item_start. Reversing changes only the row order, not
                    // which chapters need payment.
                    directoryListTotalAdapter.setItemStart(bookItemListResponse.data.item_start);
                    directoryListTotalAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 初始化支付
     */
    final void initPay(Book_itemTable book_itemTable) {
        // Only one pay dialog is kept: a previous one that is still visible is dismissed and
        // replaced.
        if (readPayDialog != null && readPayDialog.isShowing()) {
            readPayDialog.dismiss();
            readPayDialog = null;
        }
        // The dialog gets the shared client, the chapter and the book title. Its close listener
        // hands back the chapter with a result code and an auto-pay flag.
        readPayDialog = new ReadPayDialog(apiClient, getActivity(), R.style.DialogStyleBottom, book_itemTable, bookTable.title, new ReadPayDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, Book_itemTable book_itemTable, String confirmOrCancel, boolean isAuto) {
                // "1" (confirm) leads to payment; "3" (too few coins) to the recharge page. Other
                // values do nothing in this listener.
                if (confirmOrCancel.equals("1")) {
                    // Login is checked again here because the session may have ended while the
                    // dialog was open. This path opens PopActivity, with the pre-login fragment
                    // placed in a static field.
                    if (TextUtils.isEmpty((SharedPrefsUtil.getInstance(getContext())).getSession())) {
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        Intent intent = new Intent(getContext(), PopActivity.class);
                        startActivity(intent);
                        return;
                    }

                    final BookPay_itemRequest payItemRequest = new BookPay_itemRequest();
                    payItemRequest.id = book_itemTable.id;

                    apiClient.doBookPay_item(payItemRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject json) {
                            // After a successful pay request the chosen chapter opens in the
                            // reader, the same way as the free path in initClick.
                            bookTable.view_book_item_id = book_itemTable.id;
                            ReadBookActivity.startActivity(activity, bookTable, bookTable.isFromSD, "1", -1, -1);
                            // isAuto is recorded on the chapter object as "1" or "0", and only the
                            // auto case posts a FinishEvent.
                            if (isAuto) {
                                book_itemTable.isAutoPay = "1";
                                EventBus.getDefault().post(new FinishEvent("OK"));
                            } else {
                                book_itemTable.isAutoPay = "0";
                            }
                            // The pay dialog is closed only inside this success callback.
                            dialog.dismiss();
                            if (isRead.equals("1")) {
                                EventBus.getDefault().post(new DetailFinishEvent("OK"));
                                getActivity().finish();
                            }
                        }
                    });
                } else if (confirmOrCancel.equals("3")) {//余额不足，去充值
                    dialog.dismiss();
                    startActivity(new Intent(getContext(), TestChargeActivity.class));
                }
            }
        });
        readPayDialog.show();
    }

    /**
     * Reloads the directory from the API in the current order. It clears the rows first so the old
     * order is not shown while the dialog is up, and callback handles the reply like any other
     * list load.
     */
    public void refresh() {
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        myProgressDialog.show();

        bookItemListRequest = new BookItem_listRequest();
        bookItemListRequest.id = mParam2;
        bookItemListRequest.pageParams = new PageParamsData();
        bookItemListRequest.pageParams.order = order;
        directoryModelArrayList.clear();
        directoryListTotalAdapter.notifyDataSetChanged();
        apiClient.doBookItem_list(bookItemListRequest, this);
    }
}
