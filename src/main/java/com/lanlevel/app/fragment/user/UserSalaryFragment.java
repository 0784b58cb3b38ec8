/*
 * Shows the user's salary entries as a paged list and lets the user collect an entry. onCreateView
 * binds the views, attaches an empty list and adapter, shows a progress dialog and requests page 1
 * with 10 entries per page. The fragment is its own listener for both pull-to-refresh gestures and
 * list responses. refresh restarts at page 1 after clearing the list, while loadMore asks for the
 * next page only while haveNext is true. callback appends each page, switches between the list and
 * an empty state, updates haveNext, and re-attaches the collect handler. That handler sends a
 * collect request for the entry and marks it "2" once the reply arrives.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quanenor.api.request.User_salaryListsRequest;
import com.quanenor.api.request.User_salary_logsAddRequest;
import com.quanenor.api.response.User_salaryListsResponse;
import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.salary.UserSalaryAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserSalaryFragment extends BaseFrameFragment implements BaseRefreshListener, ApiClient.OnSuccessListener {

    private Unbinder unbinder;

    @BindView(R.id.lv_salary)
    MyListView2 lvSalary;
    @BindView(R.id.ll_empty_text)
    TextView llEmptyText;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Starts true so a load-more gesture before the first reply still requests page 2. Each
     * non-empty reply resets it by comparing page with totalPage.
     */
    private boolean haveNext = true;

    private static final int READ_PHONE_STATE = 0x01;

    /**
     * The current request doubles as the paging cursor: loadMore reads its page string to compute
     * the next one.
     */
    User_salaryListsRequest userSalaryListsRequest;
    User_salaryListsResponse user_salaryListsResponse;

    /**
     * Backing list shared with the adapter. Pages are appended in arrival order, and refresh
     * clears it.
     */
    ArrayList<User_salaryTable> userSalaryTables;
    UserSalaryAdapter userSalaryAdapter;

    private int pos;


    public static UserSalaryFragment newInstance(String param1, String param2) {
        // Sets a static flag on PopActivity before the fragment exists, so it affects that
        // activity globally, not just this instance.
        PopActivity.gShowNavigationBar = false;
        UserSalaryFragment fragment = new UserSalaryFragment();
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
        // Arguments are null only when the fragment was created without newInstance; the params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_salary, container, false);
        // Must run before any bound field is used below; otherwise topMenuTextTitle and ptrlSv
        // would be null.
        unbinder = ButterKnife.bind(this, view);
        topMenuTextTitle.setText(getActivity().getString(R.string.user_salary));
        ptrlSv.setRefreshListener(this);
        // The list and adapter must exist before the request is sent, because callback appends to
        // them.
        initData();
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.wait));
        myProgressDialog.show();
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        apiClient.doUser_salaryLists(userSalaryListsRequest, this);
        return view;
    }

    private void initData() {
        // The same list instance is later handed to any replacement adapter created in callback.
        userSalaryTables = new ArrayList<>();
        userSalaryAdapter = new UserSalaryAdapter(userSalaryTables, getActivity());
        lvSalary.setAdapter(userSalaryAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending calls so their replies are not delivered after the fragment is gone;
        // apiClient is inherited and may be null.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Calling unbind twice would throw.
        unbinder.unbind();
    }

    @Override
    public void refresh() {
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        // Clearing before the request makes page 1 replace the old rows instead of being appended
        // after them. The notify shows the empty list meanwhile.
        userSalaryTables.clear();
        userSalaryAdapter.notifyDataSetChanged();
        apiClient.doUser_salaryLists(userSalaryListsRequest, this);
    }

    @Override
    public void loadMore() {
        if (haveNext) {
            // The page number is read back from the current request's string and incremented, e.g.
            // "1" becomes "2"; the new PageParamsData keeps 10 entries per page.
            int curPage = Integer.valueOf(userSalaryListsRequest.pageParams.page);
            userSalaryListsRequest.pageParams = new PageParamsData();
            userSalaryListsRequest.pageParams.page = String.valueOf(++curPage);
            userSalaryListsRequest.pageParams.perPage = "10";
            apiClient.doUser_salaryLists(userSalaryListsRequest, this);
        } else {
            if (ptrlSv != null) {
                ptrlSv.finishLoadMore();
            }
        }
    }

    @Override
    public void callback(JSONObject object) {
        // The reply is dropped when the activity is gone or finishing, and other pending requests
        // are cancelled.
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
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // With no view, the bound fields are already null after unbind, so nothing below can run.
        if (getView() == null) {
            return;
        }
        user_salaryListsResponse = new User_salaryListsResponse(object);
        // A null or empty list shows the empty state, including when the first page of a refresh
        // comes back empty.
        if (user_salaryListsResponse.data.list != null && user_salaryListsResponse.data.list.size() != 0) {
            llEmpty.setVisibility(View.GONE);
            lvSalary.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.VISIBLE);
            // page and totalPage are compared as strings. For example, page "2" of "3" keeps
            // haveNext true, while "3" of "3" sets it false.
            if (!user_salaryListsResponse.data.pageInfo.totalPage.equals(user_salaryListsResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();

            }
            userSalaryTables.addAll(user_salaryListsResponse.data.list);
            // Page 1 gets a fresh adapter over the same list and ends the refresh. Later pages
            // only notify the existing adapter.
            if ("1".equals(user_salaryListsResponse.data.pageInfo.page)) {
                userSalaryAdapter = new UserSalaryAdapter(userSalaryTables, getContext());
                lvSalary.setAdapter(userSalaryAdapter);
                userSalaryAdapter.notifyDataSetChanged();
                ptrlSv.finishRefresh();
                // Several pages turn load-more back on after an empty reply turned it off.
                if (Integer.valueOf(user_salaryListsResponse.data.pageInfo.totalPage) > 1) {
                    ptrlSv.setCanLoadMore(true);
                }
            } else {

                userSalaryAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();
        } else {
            // The empty state disables load-more but keeps pull-to-refresh, so the user can retry.
            ptrlSv.setCanRefresh(true);
            ptrlSv.setCanLoadMore(false);
            llEmpty.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.GONE);
            llEmptyText.setText(getContext().getString(R.string.not_salary));
            lvSalary.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        }
        // Runs after every reply because page 1 may have replaced the adapter, and the collect
        // listener must be set on whichever adapter is current.
        initClick();

    }

    private void initClick() {

        userSalaryAdapter.setOnGetSalaryClickListener(new UserSalaryAdapter.OnGetSalaryClickListener() {
            @Override
            public void getSalary(int position) {
                // The list-empty check guards get(position) against a list cleared by refresh. It
                // does not bound-check position against the current size.
                if (userSalaryTables != null && userSalaryTables.size() != 0) {
                    // only entries whose collect state is neither empty, "0" nor "2" can be collected
                    if (!TextUtils.isEmpty(userSalaryTables.get(position).is_collect) && !userSalaryTables.get(position).is_collect.equals("") && !userSalaryTables.get(position).is_collect.equals("0") && !userSalaryTables.get(position).is_collect.equals("2")) {
                        pos = position;
                        initGetSalary(position);
                    }
                }

            }
        });

    }

    /**
     * Opens a new wait dialog, then sends the collect request with the entry's salary id and the
     * device IMEI from SystemUtil.
     */
    private void initGetSalary(int position) {
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.wait));
        myProgressDialog.show();
        User_salary_logsAddRequest user_salary_logsAddRequest = new User_salary_logsAddRequest();
        user_salary_logsAddRequest.salary_id = userSalaryTables.get(position).id;
        user_salary_logsAddRequest.imei = SystemUtil.getIMEI(getActivity());
        // A separate anonymous listener keeps collect replies out of the fragment's own callback,
        // which parses list responses.
        apiClient.doUser_salary_logsAdd(user_salary_logsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Same lifecycle guards as the list callback, but without the getView check before
                // the adapter is notified.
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
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Once the response arrives, the entry is marked "2", which the check in getSalary
                // treats as not collectable. Repeated taps on it then do nothing. position is the
                // value captured when the request was sent.
                userSalaryTables.get(position).is_collect = "2";
                userSalaryAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Bound by the binding class to iv_back, and it finishes the whole host activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }
}
