/*
 * Shows a book's detail tab: a description, a latest-chapter row, a chapter list and a grid of
 * similar books, all filled from a BookDetailResponse passed in through initRefresh once the view
 * exists. Taps on a chapter, the latest-chapter row or the directory link lead to one of three
 * places: the reader, the login screen when no session is stored, or ReadPayDialog, whose confirm
 * path buys the chapter through apiClient. The response is shared state: click handlers read it
 * and write view_book_item_id into its info before they start ReadBookActivity. Network callbacks
 * check that the host activity still exists before they touch the UI. onDestroy cancels pending
 * requests and drops the data and adapters.
 */
package com.lanlevel.app.fragment.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.detai.directory.DirectoryListAdapter;
import com.lanlevel.app.adapter.home.user.detai.like.LikeAdapter;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.directory.BookDirectoryListFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BookDetailFragment extends BaseFrameFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; mParam2 is forwarded to BookDirectoryListFragment when
     * the directory link is tapped.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.tv_book_desc)
    TextView tvBookDesc;
    @BindView(R.id.lv_directory)
    MyListView2 lvDirectory;
    @BindView(R.id.tv_look_directory)
    TextView tvLookDirectory;
    @BindView(R.id.gv_like)
    MyGridView gvLike;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    NestedScrollView idStickynavlayoutInnerscrollview;
    @BindView(R.id.tv_book_chapter_latest)
    TextView tvBookChapterLatest;
    @BindView(R.id.tv_book_chapter_nums)
    TextView tvBookChapterNums;
    @BindView(R.id.tv_book_chapter_title)
    TextView tvBookChapterTitle;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_more_book)
    TextView tvMoreBook;
    @BindView(R.id.rl_latest)
    RelativeLayout rlLatest;
    @BindView(R.id.view_lv)
    View viewLv;

    /**
     * Backing list for lvDirectory, created in initData; initUI clears and refills it, then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    ArrayList<Book_itemTable> directoryModelArrayList;
    DirectoryListAdapter directoryListAdapter;

    /**
     * Backing list for gvLike, refilled by initUI the same way as the chapter list.
     */
    ArrayList<BookTable> likeModelArrayList;
    LikeAdapter likeAdapter;
    /**
     * Holds at most one pay dialog: initPay dismisses a showing one before it builds the next, and
     * onDestroy dismisses the last.
     */
    ReadPayDialog readPayDialog;
    /**
     * Null until initRefresh stores it and set to null again in onDestroy; click handlers read
     * title, item_start and chapter ids from its info.
     */
    BookDetailResponse bookDetailResponse;

    private Unbinder unbinder;

    /**
     * "1" makes a tap in the chapter list finish the host activity after the reader starts; it is
     * also passed on to BookDirectoryListFragment. It can be changed through setIsRead.
     */
    String isRead = "0";


    /**
     * Puts both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static BookDetailFragment newInstance(String param1, String param2) {
        BookDetailFragment fragment = new BookDetailFragment();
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
        // Without arguments, as when the fragment is built by its plain constructor, both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_book_detail, container, false);
        // Views must be bound before initData, which sets adapters on lvDirectory and gvLike.
        unbinder = ButterKnife.bind(this, v);
        //获取初始化数据
        initData();


        // Listeners are attached after the adapters exist, because the item handlers index into
        // the lists that initData created.
        initClick();
        return v;
    }

    /**
     * Must run after onCreateView, because initUI uses the lists and adapters from initData, and
     * before onDestroy sets them to null. A null response is stored but leaves the screen
     * unchanged.
     */
    public void initRefresh(BookDetailResponse bookDetailResponse) {
        this.bookDetailResponse = bookDetailResponse;
        if (bookDetailResponse != null) {
            initUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null and removes both click listeners; a second unbind on
        // the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Copies text fields from info into the views, with empty text for missing values. It then
     * shows or hides the recently-read section and refills both lists.
     */
    private void initUI() {
        if (bookDetailResponse == null) {
            return;
        }
        if (bookDetailResponse.data == null) {
            return;
        }
        if (bookDetailResponse.data.info == null) {
            return;
        }
        if (bookDetailResponse != null  && bookDetailResponse.data != null && bookDetailResponse.data.info !=null && !TextUtils.isEmpty(bookDetailResponse.data.info.abst)) {
            tvBookDesc.setText(bookDetailResponse.data.info.abst);
        } else {
            tvBookDesc.setText("");
        }
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.last_title) && !bookDetailResponse.data.info.last_title.equals("")) {
            String last_title = bookDetailResponse.data.info.last_title;
            if (last_title != null) {
                tvBookChapterNums.setText(last_title);
            }
        } else {
            tvBookChapterNums.setText("");
        }
        tvBookChapterTitle.setText("");//没有
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.update_time) && !bookDetailResponse.data.info.update_time.equals("")) {
            String update_time = bookDetailResponse.data.info.update_time;
            if (update_time != null) {
                tvBookTime.setText(update_time);
            }
        } else {
            tvBookTime.setText("");
        }

        //是否阅读过
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.view_book_item_id) && !bookDetailResponse.data.info.view_book_item_id.equals("") && bookDetailResponse.data.info.view_book_item_id != null) {
            // A non-empty view_book_item_id means the user has a reading position, so the
            // latest-chapter row, the directory link and the divider become visible; otherwise all
            // three are hidden.
            rlLatest.setVisibility(View.VISIBLE);
            tvLookDirectory.setVisibility(View.VISIBLE);
            viewLv.setVisibility(View.VISIBLE);
            tvBookChapterNums.setText(bookDetailResponse.data.info.last_title);
            tvBookChapterTitle.setText("");//没有
            tvBookTime.setText(bookDetailResponse.data.info.update_time);
        } else {
            rlLatest.setVisibility(View.GONE);
            tvLookDirectory.setVisibility(View.GONE);
            viewLv.setVisibility(View.GONE);
        }

        ArrayList<Book_itemTable> book_item = bookDetailResponse.data.book_item;
        // A null or empty book_item leaves the earlier chapter list on screen unchanged.
        if (book_item != null && book_item.size() != 0) {
            directoryModelArrayList.clear();
            directoryModelArrayList.addAll(bookDetailResponse.data.book_item);
            // The adapter receives item_start, the same threshold the chapter tap handler compares
            // chapter numbers against.
            directoryListAdapter.setItemStart(bookDetailResponse.data.info.item_start);
            directoryListAdapter.notifyDataSetChanged();
        }
        ArrayList<BookTable> like_list = bookDetailResponse.data.like_list;
        // Like the chapter list, an empty like_list keeps the previous grid contents.
        if (like_list != null && like_list.size() != 0) {
            likeModelArrayList.clear();
            likeModelArrayList.addAll(bookDetailResponse.data.like_list);
            likeAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.tips) && !bookDetailResponse.data.info.tips.equals("")) {
            String tips = bookDetailResponse.data.info.tips;
            if (tips != null) {
                tvMoreBook.setText(tips);
            }
        } else {
            tvMoreBook.setText("");
        }

    }

    /**
     * Runs once per onCreateView, so a recreated view starts with empty lists until initRefresh
     * supplies data again.
     */
    private void initData() {
        directoryModelArrayList = new ArrayList<>();
        directoryListAdapter = new DirectoryListAdapter(directoryModelArrayList, getContext());
        lvDirectory.setAdapter(directoryListAdapter);

        likeModelArrayList = new ArrayList<>();
        likeAdapter = new LikeAdapter(getContext(), likeModelArrayList);
        gvLike.setAdapter(likeAdapter);
   }

    public void setIsRead(String isRead){
        this.isRead = isRead;
    }

    private void initClick() {

        lvDirectory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Posted on every chapter tap before any check, including taps that end at the
                // login screen or in the catch block.
                EventBus.getDefault().post(new FinishEvent("OK"));

                // Any exception in this block ends in the same toast, whether it comes from a
                // non-numeric item_start or chapter or from a null response.
                try{
                    // Chapters numbered at or above item_start need payment. Example: item_start
                    // "20" and chapter "25" give 20 <= 25, so the login or pay path follows;
                    // chapter "5" gives 20 > 5, so the reader opens directly.
                    if (Integer.parseInt(bookDetailResponse.data.info.item_start) <= Integer.parseInt(directoryModelArrayList.get(position).chapter)) {
                        // Without a stored session the user goes to login instead of the pay
                        // dialog, and the tap ends there.
                        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
                            UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                            startActivityWithFragment(userPreLoginFragment);
                            return;
                        }
                        if (bookDetailResponse == null) {
                            return;
                        }
                        if (bookDetailResponse.data == null) {
                            return;
                        }
                        if (bookDetailResponse.data.info == null) {
                            return;
                        }
                        initPay(directoryModelArrayList.get(position));
                    } else {
                        // The tapped chapter's id is written into the shared info, which is what
                        // tells ReadBookActivity where to open.
                        bookDetailResponse.data.info.view_book_item_id = directoryModelArrayList.get(position).id;
                        ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);//点击可阅读的章节进入阅读页
                        if(isRead.equals("1")){
                            getActivity().finish();
                        }
                    }
                }catch (Exception e){
                    ToastView.showMessage(getContext(),"itemStart不是数字类型");
                }

            }
        });


        gvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens a new detail screen for the tapped similar book, built from its title and
                // id.
                BookDetailTotalFragment bookDetailFragment = BookDetailTotalFragment.newInstance(likeModelArrayList.get(position).title, likeModelArrayList.get(position).id,"0");
                startActivityWithFragment(bookDetailFragment);

            }
        });
    }

    /**
     * Shows a pay dialog for book_item with the book's title. Its close listener receives the
     * dialog, the chapter, the user's choice and isPay.
     */
    private void initPay(Book_itemTable book_item) {
        if (readPayDialog != null && readPayDialog.isShowing()) {
            readPayDialog.dismiss();
            readPayDialog = null;
        }
        readPayDialog = new ReadPayDialog(apiClient, getActivity(), R.style.dialog_Theme, book_item, bookDetailResponse.data.info.title, new ReadPayDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, Book_itemTable table, String confirm, boolean isPay) {
                // Confirm "1" buys; "3" (too few coins) closes the dialog and opens the recharge
                // page. Other values start nothing here.
                if (confirm.equals("1")) {//确定充值

                    // Login opens through PopActivity; the fragment it should show is placed in
                    // PopActivity.gCurrentFragment before the intent starts.
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
                        PopActivity.gCurrentFragment = UserPreLoginFragment.newInstance();
                        Intent intent = new Intent(getContext(), PopActivity.class);
                        startActivity(intent);
                    } else {
                        BookPay_itemRequest bookPay_itemRequest = new BookPay_itemRequest();
                        bookPay_itemRequest.id = table.id;
                        // Buys the chapter the dialog was opened for, identified by table.id.
                        apiClient.doBookPay_item(bookPay_itemRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject jsonObject) {
                                // The fragment may be detached, or its activity finishing, when
                                // the response arrives; pending requests are then cancelled and
                                // the UI is left alone.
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
                                // The inherited progress dialog may still be showing from
                                // clickLatestToc, so it is closed here if so.
                                MyProgressDialog2 myProgressDialog = BookDetailFragment.this.myProgressDialog;
                                if (myProgressDialog != null) {
                                    if (myProgressDialog.isShowing()) {
                                        BookDetailFragment.this.myProgressDialog.dismiss();
                                    }
                                }

                                // With isPay, the dialog closes and the reader opens at the bought
                                // chapter; otherwise the dialog closes and a toast confirms the
                                // purchase.
                                if (isPay) {//阅读页面
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    bookDetailResponse.data.info.view_book_item_id = table.id;
                                    ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);
                                } else {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    ToastView.showMessage(getContext(), "购买成功");
                                }

                            }
                        });
                    }


                } else if (confirm.equals("3")) {//余额不足，去充值
                    dialog.dismiss();
                    startActivity(new Intent(getContext(), TestChargeActivity.class));
                }
            }
        });
        readPayDialog.show();
    }



    /**
     * Opens the full chapter list with the book title, mParam2, info and isRead. It does nothing
     * until a response with info has arrived.
     */
    @OnClick(R.id.tv_look_directory)
    public void onClick() {
        if (bookDetailResponse == null) {
            return;
        }
        if (bookDetailResponse.data == null) {
            return;
        }
        if (bookDetailResponse.data.info == null) {
            return;
        }
        BookDirectoryListFragment bookDirectoryListFragment = BookDirectoryListFragment.newInstance(bookDetailResponse.data.info.title, mParam2, bookDetailResponse.data.info,isRead);
        startActivityWithFragment(bookDirectoryListFragment);

    }

    /**
     * Opens the newest chapter. Both branches fetch that chapter's item info by last_item_id and
     * choose between payment and the reader from its is_free; only the first branch requires a
     * session before the request.
     */
    @OnClick(R.id.rl_latest)
    public void clickLatestToc() {

        if (bookDetailResponse == null) {
            return;
        }
        if (bookDetailResponse.data == null) {
            return;
        }
        if (bookDetailResponse.data.info == null) {
            return;
        }

        // item_start and book_chapter must both be decimal integer strings; otherwise the
        // chapter list's toast is shown and nothing opens. If item_start <= book_chapter, the
        // latest chapter counts as a paid one and a session is required first.
        int itemStart, bookChapter;
        try {
            itemStart = Integer.parseInt(bookDetailResponse.data.info.item_start);
            bookChapter = Integer.parseInt(bookDetailResponse.data.info.book_chapter);
        } catch (NumberFormatException e) {
            ToastView.showMessage(getContext(), "itemStart不是数字类型");
            return;
        }
        if (itemStart <= bookChapter) {
            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
                UserPreLoginFragment userPreLoginFragment = UserPreLoginFragment.newInstance();
                startActivityWithFragment(userPreLoginFragment);
            } else {
                // Stays up while the item info loads; the callback closes it only after it has
                // confirmed that the activity is still alive.
                myProgressDialog = new MyProgressDialog2(getContext(), getContext().getString(R.string.is_loading));
                myProgressDialog.show();

                BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
                bookItem_infoRequest.id = bookDetailResponse.data.info.last_item_id;
                apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject jsonObject) {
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
                        if (myProgressDialog!= null) {
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                        }
                        // Built from the raw JSON; its data and info are read without null checks.
                        BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);


                        // is_free "1" sends the returned item to initPay; "0", any other value or
                        // an empty string opens the reader at last_item_id.
                        if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.is_free) && !bookItem_infoResponse.data.info.is_free.equals("")) {
                            if (bookItem_infoResponse.data.info.is_free.equals("1")) {
                                //收费
                                initPay(bookItem_infoResponse.data.info);
                            } else {//免费
                                // The reader's position comes from view_book_item_id, so it is set
                                // to the latest chapter before the start call.
                                bookDetailResponse.data.info.view_book_item_id = bookDetailResponse.data.info.last_item_id;
                                ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);//点击最新章节进入阅读页
                            }
                        } else {
                            bookDetailResponse.data.info.view_book_item_id = bookDetailResponse.data.info.last_item_id;
                            ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);//点击最新章节进入阅读页
                        }

                    }
                });
            }
        } else {//免费
            // Reached when item_start exceeds book_chapter, e.g. 30 > 12. No session is checked,
            // yet an is_free of "1" from the server still leads to the pay dialog.
            myProgressDialog = new MyProgressDialog2(getContext(), getContext().getString(R.string.is_loading));
            myProgressDialog.show();

            BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
            bookItem_infoRequest.id = bookDetailResponse.data.info.last_item_id;
            apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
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
                    if (myProgressDialog!= null) {
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                    }
                    BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(jsonObject);


                    // Same choice as the session branch: "1" goes to payment, anything else opens
                    // the reader at last_item_id.
                    if (!TextUtils.isEmpty(bookItem_infoResponse.data.info.is_free) && !bookItem_infoResponse.data.info.is_free.equals("")) {
                        if (bookItem_infoResponse.data.info.is_free.equals("1")) {
                            //收费
                            initPay(bookItem_infoResponse.data.info);
                        } else {//免费
                            bookDetailResponse.data.info.view_book_item_id = bookDetailResponse.data.info.last_item_id;
                            ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);//点击最新章节进入阅读页
                        }
                    } else {
                        bookDetailResponse.data.info.view_book_item_id = bookDetailResponse.data.info.last_item_id;
                        ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "1", -1, -1);//点击最新章节进入阅读页
                    }

                }
            });

        }


    }

    /**
     * Cancels pending apiClient requests, closes the pay dialog and sets the data, adapters and
     * params to null. A later initRefresh would find null lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (readPayDialog != null && readPayDialog.isShowing()) {
            readPayDialog.dismiss();
            readPayDialog = null;
        }
        mParam1 = null;
        mParam2 = null;
        directoryModelArrayList = null;
        directoryListAdapter = null;

        likeModelArrayList = null;
        likeAdapter = null;
        bookDetailResponse = null;
        // Only a request for garbage collection; the runtime may ignore it.
        System.gc();
    }

}
