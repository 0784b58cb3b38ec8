/*
 * Shows the signed-in user's message list with pull-to-refresh and paged load-more, or an empty
 * layout when no user is ready or no messages remain. onCreateView sends the first page request,
 * and the fragment itself receives server replies in callback, which appends rows to mList and
 * either builds the adapter for page 1 or notifies it for later pages. onRefresh, onLoadMore and
 * the row action onClick all work on the shared mList, request and haveNext state, so request must
 * hold the page last asked for. The write and back icons open a feedback fragment or finish the
 * activity.
 */
package com.lanlevel.app.fragment.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.MessageListsRequest;
import com.quanenor.api.response.MessageListsResponse;
import com.quanenor.api.table.MessageTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.message.MessageAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.setting.FeedbackFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.abview.AbOnItemClickListener;
import com.lanlevel.app.view.scaleview.MySwipListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends BaseFrameFragment
        implements AbOnItemClickListener, ApiClient.OnSuccessListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * True while the server reports more pages; callback sets it from pageInfo, and onLoadMore
     * asks for the next page only when it is true.
     */
    boolean haveNext = true;
    MessageAdapter mMessageAdapter;
    MessageListsRequest request;
    /**
     * Rows shown by the adapter; created only when a user is ready, and set to null in onDestroy.
     */
    List<MessageTable> mList;

    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_write)
    ImageView ivWrite;
    @BindView(R.id.messages)
    MySwipListView mMessages;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.empty_subtext)
    TextView mEmptySubtext;

    private Unbinder unbinder;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private int position;
    private boolean hadIntercept;    //是否已经拦截


    public MessageFragment() {
        // Required empty public constructor
    }


    public static MessageFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        topMenuTextTitle.setText(getActivity().getResources().getString(R.string.message_title));
        mEmptyText.setText("您还没有任何消息");
        mEmptySubtext.setText("");
        // The list listener is registered only on this path, through initUI(true), so onRefresh
        // and onLoadMore never run with mList or request still null.
        if (UserController.getInstance().isUserReady()) {
            myProgressDialog = new MyProgressDialog2(getActivity(),
                    getActivity().getString(R.string.loading_text));
            myProgressDialog.show();
            mList = new ArrayList<>();
            request = new MessageListsRequest();
            request.pageParams = new PageParamsData();
            // The first load asks for page 1 at 30 rows; a later refresh asks for page 1 at 10
            // rows.
            request.pageParams.page = "1";
            request.pageParams.perPage = "30";
            apiClient.doMessageLists(request, this);
            // initUI runs right after the request is sent and does not wait for the reply; rows
            // are added later in callback.
            initUI(true);
        } else {
            initUI(false);
        }
        return view;
    }

    /**
     * With hasData true it hides the empty layout and turns on load-more, with this fragment as
     * the refresh and load-more listener; with false it only shows the empty layout.
     */
    private void initUI(boolean hasData) {
        if (hasData) {
            mEmptyLayout.setVisibility(View.GONE);
            mMessages.setPullLoadEnable(true);  //设置加载更多
            mMessages.setRefreshTime();
            mMessages.setXListViewListener(this);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the request and rows and returns haveNext to its starting value.
        request = null;
        haveNext = true;
        mList = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    @OnClick({R.id.iv_write})
    public void onViewClicked() {
        FeedbackFragment fragment = FeedbackFragment.newInstance(null, null);
        startActivityWithFragment(fragment);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        getActivity().finish();
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // A reply that arrives after the fragment has lost its activity, or while the activity is
        // finishing, cancels the client's requests and is dropped without touching any view.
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
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Ends the load-more indicator for every reply, whichever action sent the request.
        mMessages.stopLoadMore();
        MessageListsResponse response = new MessageListsResponse(jsonObject);
        if (response.data == null || response.data.list.size() == 0) {
            // An empty page ends a pull refresh; the empty layout covers the list only when no
            // rows are left.
            mMessages.stopRefresh();
            if (mList.isEmpty()) {
                initUI(false);
            }
        } else {
            // Page numbers are compared as strings: totalPage "3" with page "2" keeps haveNext
            // true, while "3" with "3" marks the last page and turns load-more off.
            if (!response.data.pageInfo.totalPage.equals(response.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
                mMessages.setPullLoadEnable(false);
            }
            mList.addAll(response.data.list);
            // Page 1 builds a new adapter over mList, ends the refresh and uncovers the list; later
            // pages only notify the adapter made for page 1.
            if ("1".equals(response.data.pageInfo.page)) {
                mEmptyLayout.setVisibility(View.GONE);
                mMessageAdapter = new MessageAdapter(getActivity(), mList, mMessages.getRightViewWidth(), this);
                mMessages.setRefreshTime();
                mMessages.stopRefresh();
                mMessages.setAdapter(mMessageAdapter);
                // Load-more is turned back on only when more than one page exists; with totalPage
                // "1" the line above has already turned it off, and it stays off.
                if (Integer.valueOf(response.data.pageInfo.totalPage) > 1) {
                    mMessages.setPullLoadEnable(true);
                }
            } else {
                mMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {
        request = new MessageListsRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = "1";
        request.pageParams.perPage = "10";
        // Rows are cleared before the request, so the page-1 reply builds the adapter over only
        // the new rows.
        mList.clear();
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
        apiClient.doMessageLists(request, this);
    }

    @Override
    public void onLoadMore() {
        if (haveNext) {
            // Increments the last requested page (for example "2" becomes "3") and sends it; with
            // haveNext false no request is made.
            int page = Integer.valueOf(request.pageParams.page) + 1;
            request.pageParams.page = String.valueOf(page);
            apiClient.doMessageLists(request, this);
        }
    }

    @Override
    public void onClick(int position) {
        // Removes the row at this adapter position from mList only when the adapter returns a
        // non-null item there; no server request is made.
        MessageTable messageTable = (MessageTable) mMessageAdapter.getItem(position);
        if (messageTable != null) {
            mList.remove(position);
            mMessageAdapter.notifyDataSetChanged();
        }
    }
}
