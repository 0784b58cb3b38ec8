/*
 * Shows the comments of a book detail and lets the user praise one. onCreateView inflates and
 * binds the layout. initData then builds CommentAdapter over commentModels, and initClick hooks
 * the adapter's praise callback, so initData must come first. The host pushes data through
 * initRefresh, which refills the list or shows the empty state and posts the comment count on
 * EventBus. A praise sends a digg request for that comment and bumps its local digg_count when the
 * reply succeeds. Tapping "go community" opens CommunityFragment with the two arguments given to
 * newInstance.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.APIHttpResponseHandler;
import com.quanenor.api.request.BookBook_comment_diggRequest;
import com.quanenor.api.response.BookBook_comment_diggResponse;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.table.Book_commentTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.comment.CommentAdapter;
import com.lanlevel.app.event.CommentEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyListView2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BookCommentFragment extends BaseFrameFragment {

    @BindView(R.id.lv_comment)
    MyListView2 lvComment;
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    NestedScrollView idStickynavlayoutInnerscrollview;
    @BindView(R.id.ll_go_community)
    LinearLayout llGoCommunity;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private Unbinder unbinder;//返回的是一个Unbinder接口
    // onDestroyView中进行解绑操作

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate and used only to build CommunityFragment in
     * onClick.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The list handed to CommentAdapter. While the view is alive it is only cleared and refilled,
     * never reassigned, and the praise callback indexes into it by adapter position.
     */
    ArrayList<Book_commentTable> commentModels;
    /**
     * Cleared and refilled in step with commentModels in initUI, so both hold the same entries.
     */
    ArrayList<Book_commentTable> tempCommentList;
    CommentAdapter commentAdapter;
    private BookBook_comment_diggRequest bookBookCommentDiggRequest;

    public BookCommentFragment() {
        // Required empty public constructor
    }


    /**
     * The parameters go into the arguments bundle instead of fields, so Android restores them when
     * it recreates the fragment; onCreate reads them back.
     */
    public static BookCommentFragment newInstance(String param1, String param2) {
        BookCommentFragment fragment = new BookCommentFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book_comment, container, false);
        // Binding must come before initData, which calls setAdapter on lvComment.
        unbinder = ButterKnife.bind(this,view);
        initData();
        initClick();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(apiClient!=null)
            apiClient.cancelRequests();
        mParam1 = null;
        mParam2 = null;
        commentModels = null;
        tempCommentList = null;
        commentAdapter = null;
        bookBookCommentDiggRequest = null;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called only after onCreateView, because initUI uses the bound views and the lists
     * created in initData.
     */
    public void initRefresh(BookDetailResponse response){
        initUI(response);

    }
    private void initData() {

        commentModels = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentModels, getContext());
        lvComment.setAdapter(commentAdapter);

        tempCommentList = new ArrayList<>();
    }

    private void initClick() {

        commentAdapter.setOnPaiseClickListener(new CommentAdapter.OnPaiseClickListener() {
            @Override
            public void clickOnPraise(int position) {
                // A new request is built for each tap, carrying the id of the comment at the
                // tapped position.
                bookBookCommentDiggRequest = new BookBook_comment_diggRequest();
                bookBookCommentDiggRequest.id = commentModels.get(position).id;
                apiClient.doBookBook_comment_digg(bookBookCommentDiggRequest, new APIHttpResponseHandler<BookBook_comment_diggResponse>(getContext(), getApp()) {
                    @Override
                    public void onSuccess(BookBook_comment_diggResponse response) {
                        // Only error_code 0 counts as success, and the count is updated locally
                        // instead of reloaded. For example, a comment at position 2 with
                        // digg_count 5 shows 6 after notifyDataSetChanged; any other code leaves
                        // it at 5.
                        if (response.error_code == 0) {
                            int diggCount = commentModels.get(position).digg_count;
                            diggCount+=1;
                            commentModels.get(position).digg_count = diggCount;
                            commentAdapter.notifyDataSetChanged();
                            //更新评论页数据
                        }
                    }

                });
            }
        });
    }

    private void initUI(BookDetailResponse response) {
        // Both lists are cleared first, so a refresh replaces the previous comments instead of
        // appending to them.
        commentModels.clear();
        tempCommentList.clear();
        // An empty comment_list shows the empty panel and hides the list. Otherwise the entries
        // are copied in and the adapter is told to redraw.
        if(response.data.comment_list.size()==0){
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText("暂无评论数据");
            lvComment.setVisibility(View.GONE);
        }else{
            llEmpty.setVisibility(View.GONE);
            lvComment.setVisibility(View.VISIBLE);
            commentModels.addAll(response.data.comment_list);
            tempCommentList.addAll(response.data.comment_list);
            commentAdapter.notifyDataSetChanged();
        }
        // Posted in both branches and carries comment_count from the response, not the size of
        // comment_list.
        EventBus.getDefault().post(new CommentEvent(response.data.comment_count));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops only the view references. The lists and adapter stay until
        // onDestroy clears them.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_go_community)
    public void onClick() {
        // Passes on the same two values this fragment received in newInstance.
        startActivityWithFragment(CommunityFragment.newInstance(mParam1, mParam2, "0"));
    }
}
