/*
 * Shows the user's favorited books in a grid and handles reading, edit mode, deletion and sharing
 * for them. onCreateView binds the views, registers for EventBus events, creates the empty list
 * and adapter, then asks the server for the favorites. The reply replaces mBooks and adds one
 * placeholder entry at the end. A tap on the grid opens a book in ReadBookActivity after an
 * item-info request, toggles a check box in edit mode, or posts AddBookEvent for the placeholder.
 * Select-all, delete, share and reload arrive as EventBus events on the main thread and act on the
 * isChecked flags kept in mBooks.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.response.BookBatch_delete_favsResponse;
import com.quanenor.api.response.BookFavs_listsResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.bookshelf.BookSelfAdapter;
import com.lanlevel.app.event.AddBookEvent;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.DeleteEvent;
import com.lanlevel.app.event.EditEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.ShareEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.read.ReadListFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.ViewItemSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Uses apiClient, myProgressDialog, activity, toast and startActivityWithFragment, which it
 * inherits from BaseFrameFragment.
 */
public class BookShelfListFragment extends BaseFrameFragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.toprightbtn)
    TextView toprightbtn;
    @BindView(R.id.tv_sex_girl)
    TextView tvSexGirl;
    @BindView(R.id.tv_sex_boy)
    TextView tvSexBoy;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_right)
    ImageView ivSearchRight;
    @BindView(R.id.gv_bookshelf)
    GridView gvBookshelf;

    /**
     * Index of the last tapped grid cell; initUI scrolls back to it after each reload.
     */
    private int position = 0;
    /**
     * True in plain browsing mode. False in edit mode, where taps toggle check boxes and the
     * placeholder ignores taps.
     */
    private boolean isNormalMode = true;

    private Unbinder unbinder;
    private BookFavs_listsRequest bookFavsListsRequest;
    private BookFavs_listsResponse bookFavsListsResponse;
    private BookBatch_delete_favsRequest bookBatchDeleteFavsRequest;
    BookSelfAdapter bookSelfAdapter;
    /**
     * Backing list shared with the adapter: the favorites from the last reply plus one trailing
     * placeholder, so once loaded the last index is not a real book. The getChecked methods rely
     * on this by stopping one short of the end.
     */
    ArrayList<BookTable> mBooks;
    /**
     * Each getChecked call replaces these lists, so they hold only the latest result.
     */
    List<String> selectedPositions;
    List<String> selectedIds;
    List<BookTable> selectedObj;

    private final static int READ_PHONE_STATE = 0x0001;

    public BookShelfListFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shelf, container, false);

        // Binding must come before initData, which sets the adapter on gvBookshelf. The Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The guard avoids a second registration when the view is recreated for the same fragment
        // instance, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initData creates mBooks and the adapter, and initUI later refills that
        // list when the favorites reply arrives.
        initData();

        initRequest();

        initClick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    String selectedPositionsText = "";
    /**
     * Comma-joined ids of the books picked for deletion, rebuilt on each DeleteEvent.
     */
    String selectedIdsText = "";

    /**
     * Loads the favorites list and, on status "1", rebuilds the grid through initUI. Called when
     * the view is created and on each ReFreshShelfEvent.
     */
    private void initRequest() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog2(getContext(), "");
        // The loading dialog is shown only when the first-run value is non-empty. A fresh dialog
        // replaces the previous one, closed above, on every reload.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getFirstRun())
                && !myProgressDialog.isShowing()) {
            myProgressDialog.show();
        }

        bookFavsListsRequest = new BookFavs_listsRequest();

        apiClient.doBookFavs_lists(bookFavsListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                // A reply that arrives after the fragment has left its activity, or while the
                // activity is finishing, cancels the client's pending requests and is dropped.
                if (BookShelfListFragment.this.getActivity() == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (BookShelfListFragment.this.getActivity().isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }

                // Nor while the fragment has no view: a new view loads the shelf again.
                if (getView() == null) {
                    return;
                }

                bookFavsListsResponse = new BookFavs_listsResponse(jsonObject);
                if (bookFavsListsResponse.status.equals("1")) {
                    initUI(bookFavsListsResponse);
                    // Cleared only after a successful load, once the grid has been rebuilt.
                    ViewItemSharedPreferencesUtil.getInstance().removeAll();
                }
            }
        });
    }


    /**
     * Refills mBooks with the reply's books and sets the toolbar. The edit button and left search
     * icon show only when isCanEdit finds an editable book; otherwise only the right search icon
     * shows. A new adapter is built over the same mBooks instance, and the grid returns to the
     * last tapped position.
     */
    private void initUI(BookFavs_listsResponse response) {
        mBooks.clear();
        mBooks.addAll(response.data.list);
        if (isCanEdit(response.data.list)) {
            toprightbtn.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.VISIBLE);
            ivSearchRight.setVisibility(View.GONE);
        } else {
            toprightbtn.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
            ivSearchRight.setVisibility(View.VISIBLE);
        }
        // 末尾追加一个占位项，点击时发送 AddBookEvent
        ArrayList<BookTable> log = new ArrayList<>();
        BookTable record = new BookTable();
        record.title = getContext().getResources().getString(R.string.readlog);
        log.add(record);
        mBooks.addAll(log);
        bookSelfAdapter = new BookSelfAdapter(mBooks, getContext());
        gvBookshelf.setAdapter(bookSelfAdapter);
        gvBookshelf.setSelection(position);
    }


    /**
     * Returns true as soon as one book has a type other than "2". An empty list, or one where
     * every type is "2", gives false. Example: types "2","1" return true at index 1.
     */
    private boolean isCanEdit(ArrayList<BookTable> bookTables) {
        for (int i = 0; i < bookTables.size(); i++) {
            if (!bookTables.get(i).type.equals("2")) {
                return true;
            }
        }
        return false;

    }


    private void initData() {

        // Clears the stored latest password each time the view is created.
        SharedPrefsUtil.getInstance(TFrameworkApp.getInstance()).setLatestPassword(null);

        // Starts empty with no placeholder; only initUI adds the placeholder.
        mBooks = new ArrayList<BookTable>();

        bookSelfAdapter = new BookSelfAdapter(mBooks, getContext());
        gvBookshelf.setAdapter(bookSelfAdapter);

    }

    private void initClick() {
        gvBookshelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    final int i, long l) {
                // Recorded before any branch so initUI can restore the scroll position after a
                // reload.
                position = i;
                // The last entry is the placeholder. It does nothing while selection boxes are
                // shown (isNormalMode false) and posts AddBookEvent otherwise.
                if (i == mBooks.size() - 1 && !isNormalMode) {
                    return;
                }
                if (i == mBooks.size() - 1) {
                    EventBus.getDefault().post(new AddBookEvent("OK"));
                } else {

                    // Edit mode: flip this entry's check flag and redraw. The getChecked methods
                    // later read these flags.
                    if (!isNormalMode) {
                        if (mBooks.get(i).isChecked) {
                            mBooks.get(i).isChecked = false;
                        } else {
                            mBooks.get(i).isChecked = true;
                        }
                        bookSelfAdapter.notifyDataSetChanged();
                    } else {

                        // A book without a view item id cannot be opened, so a toast is shown and
                        // no request is made.
                        if (TextUtils.isEmpty(mBooks.get(i).view_book_item_id)
                                || mBooks.get(i).view_book_item_id.equals("")
                                || mBooks.get(i).view_book_item_id == null) {
                            ToastView.showMessage(getContext(), getContext().getString(R.string.data_book_view_id_error));
                            return;
                        }

                        // Books of any type other than "2" take this branch, which also sets
                        // is_favs to "1" before opening the book. Type "2" books take the branch
                        // below, which does the same except for that flag.
                        if (!mBooks.get(i).type.equals("2")) {

                            if (!myProgressDialog.isShowing()) {
                                myProgressDialog.show();
                            }

                            BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();

                            // Prefers the read item that SettingManager stored for this book id
                            // and falls back to view_book_item_id when nothing is stored.
                            if (SettingManager.getInstance().getBookReadItem(mBooks.get(i).id) != null) {
                                bookItemInfoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(i).id);
                            } else {
                                bookItemInfoRequest.id = mBooks.get(i).view_book_item_id;
                            }

                            apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject jsonObject) {
                                    if (BookShelfListFragment.this.getActivity() == null) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }
                                    if (BookShelfListFragment.this.getActivity().isFinishing()) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }

                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }

                                    new BookItem_infoResponse(jsonObject);
                                    mBooks.get(i).is_favs = "1";
                                    // 继续阅读之前的书籍
                                    Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                                    intent.putExtra("recommendBooksBean", mBooks.get(i));
                                    intent.putExtra("isFromSD", mBooks.get(i).isFromSD);
                                    intent.putExtra("type", "0");
                                    // Start and end positions of -1 are passed to
                                    // ReadBookActivity. Request code 100 is matched in
                                    // onActivityResult.
                                    intent.putExtra("bookStartPosition", -1);
                                    intent.putExtra("bookEndPosition", -1);
                                    startActivityForResult(intent, 100);
                                    activity.overridePendingTransition(0, R.anim.activity_anim_out3);
                                }
                            });
                        } else {
                            if (!myProgressDialog.isShowing()) {
                                myProgressDialog.show();
                            }

                            BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();

                            if (SettingManager.getInstance().getBookReadItem(mBooks.get(i).id) != null) {
                                bookItemInfoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(i).id);
                            } else {
                                bookItemInfoRequest.id = mBooks.get(i).view_book_item_id;
                            }

                            apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject jsonObject) {
                                    if (BookShelfListFragment.this.getActivity() == null) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }
                                    if (BookShelfListFragment.this.getActivity().isFinishing()) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }

                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }

                                    new BookItem_infoResponse(jsonObject);
                                    // 继续阅读之前的书籍
                                    Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                                    intent.putExtra("recommendBooksBean", mBooks.get(i));
                                    intent.putExtra("isFromSD", mBooks.get(i).isFromSD);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("bookStartPosition", -1);
                                    intent.putExtra("bookEndPosition", -1);
                                    startActivityForResult(intent, 100);
                                    activity.overridePendingTransition(0, R.anim.activity_anim_out3);
                                }
                            });
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        clickSearch();
    }

    /**
     * Toggles between browsing and edit mode. Entering hides the left search icon, shows the back
     * button and posts EditEvent "1"; leaving reverses this and posts "0". Either way every check
     * flag is cleared, so no selection survives a mode change.
     */
    @OnClick(R.id.toprightbtn)
    public void onRightClick() {
        if (isNormalMode) {
            backbtn.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.GONE);
            EventBus.getDefault().post(new EditEvent("1"));
            toprightbtn.setText("完成");
            bookSelfAdapter.setShowChecked(true);
            isNormalMode = false;
        } else {
            backbtn.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EditEvent("0"));
            toprightbtn.setText("编辑");
            bookSelfAdapter.setShowChecked(false);
            isNormalMode = true;
        }
        clearCheckedAll();
        bookSelfAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckedAllEvent event) {
        // Message "1" checks every entry, including the trailing placeholder; any other value
        // clears them all. The getChecked methods ignore the placeholder's flag.
        if (event.getMsg().equals("1")) {
            checkedAll();
        } else {
            clearCheckedAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        List<String> selectedList = getCheckedPosition();
        final List<BookTable> selectedObj = getCheckedObj();

        if (selectedList.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要删除的项");
            return;
        }
        selectedPositionsText = "";
        for (int i = 0; i < selectedList.size(); i++) {
            selectedPositionsText += selectedList.get(i) + ",";
        }

        // Uses the same filter as getCheckedPosition, so this list has the same non-zero size and
        // the joined text below is never empty.
        List<String> selectedId = getCheckedIds();
        selectedIdsText = "";
        for (int i = 0; i < selectedId.size(); i++) {
            selectedIdsText += selectedId.get(i) + ",";
        }

        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog2(getContext(), "删除中");
        if (!myProgressDialog.isShowing()) {
            myProgressDialog.show();
        }

        bookBatchDeleteFavsRequest = new BookBatch_delete_favsRequest();
        // Drops the trailing comma: ids "12" and "34" join as "12,34," and are sent as "12,34".
        bookBatchDeleteFavsRequest.ids = selectedIdsText.substring(0, selectedIdsText.length() - 1);

        apiClient.doBookBatch_delete_favs(bookBatchDeleteFavsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (BookShelfListFragment.this.getActivity() == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (BookShelfListFragment.this.getActivity().isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }

                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                BookBatch_delete_favsResponse bookBatchDeleteFavsResponse = new BookBatch_delete_favsResponse(jsonObject);
                // The local list changes only on status "1". The removed objects leave the list,
                // so their check flags no longer matter.
                if (bookBatchDeleteFavsResponse.status.equals("1")) {
                    mBooks.removeAll(selectedObj);
                    bookSelfAdapter.notifyDataSetChanged();

                    toast("删除成功");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        List<String> selectedList = getCheckedPosition();
        if (selectedList.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要分享的项");
            return;
        }
        if (selectedList.size() > 1) {
            ToastView.showMessage(getContext(), "不可多项分享");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The position strings come from getCheckedPosition, so parseInt gives back a list index
        // and never the placeholder's.
        intent.putExtra(Intent.EXTRA_TEXT, mBooks.get(Integer.parseInt(selectedList.get(0))).title);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * The loop runs over every entry, including the placeholder, unlike the getChecked methods.
     */
    private void checkedAll() {
        for (int i = 0; i < mBooks.size(); i++) {
            mBooks.get(i).isChecked = true;
        }
        bookSelfAdapter.notifyDataSetChanged();
    }

    private void clearCheckedAll() {
        for (int i = 0; i < mBooks.size(); i++) {
            mBooks.get(i).isChecked = false;
        }
        bookSelfAdapter.notifyDataSetChanged();
    }


    /**
     * Returns, as strings, the indices of checked books whose type is not "2". The loop stops at
     * size - 1 to skip the placeholder: with 4 entries only indices 0 to 2 are checked, and an
     * empty list gives no indices.
     */
    private List<String> getCheckedPosition() {

        selectedPositions = new ArrayList<>();
        selectedPositions.clear();

        for (int i = 0; i < mBooks.size() - 1; i++) {
            if (mBooks.get(i).isChecked && !mBooks.get(i).type.equals("2")) {
                selectedPositions.add(i + "");
            }
        }

        return selectedPositions;
    }


    /**
     * Same selection rule as getCheckedPosition, returning the BookTable objects that the delete
     * callback removes from mBooks.
     */
    private List<BookTable> getCheckedObj() {

        selectedObj = new ArrayList<>();
        selectedObj.clear();

        for (int i = 0; i < mBooks.size() - 1; i++) {
            if (mBooks.get(i).isChecked && !mBooks.get(i).type.equals("2")) {
                selectedObj.add(mBooks.get(i));
            }
        }

        return selectedObj;
    }


    /**
     * Same selection rule, returning each book's id for the batch delete request.
     */
    private List<String> getCheckedIds() {

        selectedIds = new ArrayList<>();
        selectedIds.clear();

        for (int i = 0; i < mBooks.size() - 1; i++) {
            if (mBooks.get(i).isChecked && !mBooks.get(i).type.equals("2")) {
                selectedIds.add(mBooks.get(i).id);
            }
        }


        return selectedIds;
    }


    @OnClick(R.id.backbtn)
    public void back() {
        backbtn.setVisibility(View.GONE);
        ivSearch.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EditEvent("0"));
        toprightbtn.setText("编辑");
        bookSelfAdapter.setShowChecked(false);
        isNormalMode = true;
        clearCheckedAll();
        bookSelfAdapter.notifyDataSetChanged();

    }


    @Override
    public void onDestroy() {
        // Pending requests are cancelled, and the EventBus registration made in onCreateView is
        // released, here rather than in onDestroyView.
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mParam1 = null;
        mParam2 = null;
        bookFavsListsRequest = null;
        bookFavsListsResponse = null;
        bookBatchDeleteFavsRequest = null;
        System.gc();
    }


    @OnClick(R.id.tv_sex_girl)
    public void clickReadList() {
        // With no stored session, the login screen opens instead of the reading list.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            startActivityWithFragment(UserPreLoginFragment.newInstance());
        } else {
            startActivityWithFragment(ReadListFragment.newInstance("", ""));
        }

    }


    @OnClick(R.id.iv_search_right)
    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the reading screen started from a grid tap. The grid is redrawn whatever the
        // result code.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                bookSelfAdapter.notifyDataSetChanged();
            } else {
                bookSelfAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Redraws the grid from the current mBooks without a server request.
     */
    public void refresh() {
        // Does nothing while the fragment is detached or has no view yet.
        if (getActivity() == null || getView() == null) {
            return;
        }
        bookSelfAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtcEvent(ReFreshShelfEvent event) {
        // Unlike refresh, this reloads the favorites from the server and rebuilds the grid.
        initRequest();
    }

}
