/*
 * Shows one book's comment list, lets the user post a comment and praise one, and can hand the
 * loaded count back to the calling activity. The three creation arguments are the screen title,
 * the book id sent with list and post requests, and a flag that decides whether the back button
 * sets a result. The list request object and commentModels are shared state. onResume, refresh and
 * a successful post clear the list and request page 1, while loadMore advances the page on the
 * same request object. Every list reply goes through callback, which appends, rebinds or notifies
 * the adapter and then reattaches the praise handler.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageInfoData;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookBook_comment_addRequest;
import com.quanenor.api.request.BookBook_comment_diggRequest;
import com.quanenor.api.request.BookBook_comment_listRequest;
import com.quanenor.api.response.BookBook_comment_diggResponse;
import com.quanenor.api.response.BookBook_comment_listResponse;
import com.quanenor.api.table.Book_commentTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.comment.CommentAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.IconTextView;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 社区评论模块
 */
public class CommunityFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    /**
     * Bundle keys for the three creation arguments; newInstance writes them and onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Current list request. loadMore increments its page, so initRefreshData or refresh must have
     * built it first, which onResume ensures.
     */
    BookBook_comment_listRequest bookBookCommentListRequest;
    private BookBook_comment_listResponse bookBookCommentListResponse;
    private BookBook_comment_addRequest bookBookCommentAddRequest;
    /**
     * Replaced on each praise click; the reply handler works from the captured comment, not from
     * this field.
     */
    BookBook_comment_diggRequest bookBookCommentDiggRequest;
    private Unbinder unbinder;

    /**
     * mParam1 is the title text, mParam2 the book id for list and post requests, and mParam3 is
     * compared with "1" by the back handler.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    @BindView(R.id.lv_community)
    MyListView2 lvCommunity;
    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.backbtn)
    IconTextView backbtn;
    @BindView(R.id.toprightbtn)
    ImageView toprightbtn;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_fans_nums)
    TextView tvUserFansNums;
    @BindView(R.id.tv_attention_state)
    TextView tvAttentionState;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_chapter_title1)
    TextView tvBookChapterTitle1;
    @BindView(R.id.tv_book_chapter_time1)
    TextView tvBookChapterTime1;
    @BindView(R.id.tv_book_chapter_title2)
    TextView tvBookChapterTitle2;
    @BindView(R.id.tv_book_chapter_time2)
    TextView tvBookChapterTime2;
    @BindView(R.id.tv_book_recent_read)
    TextView tvBookRecentRead;
    @BindView(R.id.tv_book_recent_read_book_chapter)
    TextView tvBookRecentReadBookChapter;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_comment_nums)
    TextView tvCommentNums;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_empty_icon)
    ImageView llEmptyIcon;

    /**
     * commentModels is the list the adapter renders. callback may replace the adapter but gives
     * the new one this same list, so clearing or appending here is what the screen shows.
     */
    CommentAdapter commentAdapter;
    ArrayList<Book_commentTable> commentModels;
    /**
     * True while the last non-empty list reply reported a page other than the last; loadMore asks
     * for another page only then.
     */
    private boolean haveNext = true;

    /**
     * Clears the static navigation-bar flag on PopActivity before the fragment exists, then stores
     * the arguments in a Bundle so the fragment can read them again after being recreated.
     */
    public static CommunityFragment newInstance(String param1, String param2, String param3) {
        PopActivity.gShowNavigationBar =false;
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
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
        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // Binding must happen before any view field is used below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ptrlSv.setRefreshListener(this);
        // The loading dialog stays up until the first list reply reaches callback.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        myProgressDialog.show();
        topMenuTextTitle.setText(mParam1);
        toprightbtn.setVisibility(View.GONE);
        // initData creates commentModels and the adapter here, before onResume clears that list.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including a return from another screen.
        initRefreshData();
    }

    /**
     * Empties the visible list at once, then requests page 1 with ten per page; callback fills the
     * list.
     */
    private void initRefreshData() {
        commentModels.clear();
        commentAdapter.notifyDataSetChanged();

        bookBookCommentListRequest = new BookBook_comment_listRequest();
        bookBookCommentListRequest.book_id = mParam2;
        bookBookCommentListRequest.pageParams = new PageParamsData();
        bookBookCommentListRequest.pageParams.page = "1";
        bookBookCommentListRequest.pageParams.perPage = "10";
        apiClient.doBookBook_comment_list(bookBookCommentListRequest, this);
    }

    private void initData() {
        commentModels = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentModels, getContext());
        lvCommunity.setAdapter(commentAdapter);
    }

    private void initClick() {
        // Registers on the adapter current at call time. callback calls this after every list
        // reply because a page-1 reply replaces the adapter.
        commentAdapter.setOnPaiseClickListener(new CommentAdapter.OnPaiseClickListener() {
            @Override
            public void clickOnPraise(final int position) {
                bookBookCommentDiggRequest = new BookBook_comment_diggRequest();
                // The position is resolved to a comment now. The reply later marks that comment,
                // wherever a reload in between has left it.
                final Book_commentTable comment = commentModels.get(position);
                bookBookCommentDiggRequest.id = comment.id;
                apiClient.doBookBook_comment_digg(bookBookCommentDiggRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {
                        BookBook_comment_diggResponse bookBookCommentDiggResponse = new BookBook_comment_diggResponse(response);
                        // Success updates the comment locally instead of reloading: it is marked
                        // as praised and its count goes up by one, so 4 becomes 5.
                        if (bookBookCommentDiggResponse.data.status) {
                            comment.isdig = 1;
                            comment.digg_count++;
                            commentAdapter.notifyDataSetChanged();
                        } else if (bookBookCommentDiggResponse.data.msg.equals("重复点赞")) {
                            toast("您已点赞");
                        } else {
                            toast(bookBookCommentDiggResponse.data.msg);
                        }

                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending replies are cancelled before the fields they would use are cleared.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        mParam3 = null;
        commentModels = null;
        commentAdapter = null;
        bookBookCommentListResponse = null;
        bookBookCommentAddRequest = null;
        haveNext = true;
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unbind throws if called twice, so it must run once per
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void callback(JSONObject response) {
        // A reply that arrives after the fragment has left its activity, or while the activity is
        // finishing, cancels further requests and touches no views.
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

        // Dismisses the dialog shown in onCreateView; later replies find it already hidden.
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        bookBookCommentListResponse = new BookBook_comment_listResponse(response);
        // An empty page shows the empty view, stops both refresh indicators and hides the list.
        if (bookBookCommentListResponse.data.list.size() == 0 || bookBookCommentListResponse.data.list == null) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.no_comment));
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
            lvCommunity.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            lvCommunity.setVisibility(View.VISIBLE);
            PageInfoData pageInfo = bookBookCommentListResponse.data.pageInfo;
            // Page numbers are compared as strings. With totalPage "3", page "1" or "2" keeps
            // haveNext true, and page "3" ends paging.
            if (!pageInfo.totalPage.equals(pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();
            }
            commentModels.addAll(bookBookCommentListResponse.data.list);
            // A first page binds a new adapter to the same list; later pages only notify the
            // existing adapter.
            if ("1".equals(bookBookCommentListResponse.data.pageInfo.page)) {
                commentAdapter = new CommentAdapter(commentModels, getContext());
                lvCommunity.setAdapter(commentAdapter);
                ptrlSv.finishRefresh();
                Integer.valueOf(bookBookCommentListResponse.data.pageInfo.totalPage);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();
        }

        // The count shown is the number of comments loaded so far, as the back button returns.
        tvCommentNums.setText(getContext().getResources().getString(R.string.total_comment) + "(" + commentModels.size() + ")");

        // Reattaches the praise handler to whichever adapter is now set.
        initClick();
    }

    @OnClick(R.id.tv_send)
    public void clickSend() {
        // Input made only of whitespace counts as empty; the same trimmed text is what gets sent.
        if (TextUtils.isEmpty(etCommentContent.getText().toString().trim())) {
            ToastView.showMessage(getContext(), "请输入评论内容");
            return;
        }
        // The reply handler below dismisses this dialog.
        myProgressDialog.show();
        bookBookCommentAddRequest = new BookBook_comment_addRequest();
        bookBookCommentAddRequest.book_id = mParam2;
        bookBookCommentAddRequest.info = etCommentContent.getText().toString().trim();
        apiClient.doBookBook_comment_add(bookBookCommentAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                // Late replies are dropped without touching views.
                if (getActivity() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }

                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // A refusal has had the server's message shown by afterAjaxPost; the text stays
                // for another try. Success clears the input and reloads the list from page 1.
                if (!"1".equals(response.optString("status"))) {
                    return;
                }
                toast("评论成功");
                etCommentContent.setText("");
                refresh();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        //返回时带回评论数量
        if (mParam3.equals("1")) {
            // The caller reads result code 3 and the "size" extra, a string such as "12".
            Intent intent = new Intent();
            intent.putExtra("size", commentModels.size() + "");
            CommunityFragment.this.getActivity().setResult(3, intent);
        }
        CommunityFragment.this.getActivity().finish();
    }

    @Override
    public void refresh() {
        // Builds the same page-1 request as initRefreshData; runs on pull-to-refresh and after a
        // successful post.
        bookBookCommentListRequest = new BookBook_comment_listRequest();
        bookBookCommentListRequest.book_id = mParam2;
        bookBookCommentListRequest.pageParams = new PageParamsData();
        bookBookCommentListRequest.pageParams.page = "1";
        bookBookCommentListRequest.pageParams.perPage = "10";
        commentModels.clear();
        commentAdapter.notifyDataSetChanged();
        apiClient.doBookBook_comment_list(bookBookCommentListRequest, this);
    }

    @Override
    public void loadMore() {
        if (haveNext) {
            // The next page is derived from the request last sent, so page "1" becomes "2". The
            // request object is reused, so each further call advances one more page until refresh
            // builds a new one.
            int page = Integer.valueOf(this.bookBookCommentListRequest.pageParams.page);
            this.bookBookCommentListRequest.pageParams = new PageParamsData();
            this.bookBookCommentListRequest.book_id = mParam2;
            this.bookBookCommentListRequest.pageParams.page = String.valueOf(page + 1);
            apiClient.doBookBook_comment_list(bookBookCommentListRequest, this);
        } else {
            // With no next page, only the load-more indicator is stopped.
            ptrlSv.finishLoadMore();
        }
    }
}
