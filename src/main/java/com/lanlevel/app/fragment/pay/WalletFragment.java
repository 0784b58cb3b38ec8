/*
 * Shows the user's recharge history as a paged XListView with pull-to-refresh and load-more. Each
 * resume fetches public settings first. Once they arrive, and only if the user is ready, it
 * requests page 1 with 10 rows and registers this fragment as the list listener. callback returns
 * early when the activity is gone or finishing. Otherwise it updates haveNext from the reply's
 * page info, appends the rows to list, and builds a new adapter on page 1. It then sets the
 * adapter's pay type from the review flag in the stored settings. onRefresh restarts at page 1
 * with a fresh list, onLoadMore asks for the next page, and onDestroy cancels pending requests and
 * clears the fields.
 */
package com.lanlevel.app.fragment.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.PublicSettingsRequest;
import com.quanenor.api.request.UserRecharge_listRequest;
import com.quanenor.api.response.PublicSettingsResponse;
import com.quanenor.api.response.UserRecharge_listResponse;
import com.quanenor.api.table.CoinTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.wallet.WalletAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalletFragment extends BaseFrameFragment implements View.OnClickListener, ApiClient.OnSuccessListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.m_balance_list_view)
    XListView mBalanceListView;

    private Unbinder unbinder;

    private OnFragmentInteractionListener mListener;

    //用于标识是否有下一页
    private boolean haveNext = true;
    UserRecharge_listRequest coinListsRequest;
    private WalletAdapter mMoneyAdapter;
    /**
     * Rows gathered across all pages loaded so far; page 1 wraps it in a new adapter and later
     * pages append to it.
     */
    private List<CoinTable> list;

    PublicSettingsResponse publicSettingsResponse;

    /**
     * 新建一个WalletFragment对象
     * @param param1
     * @param param2
     * @return
     */
    public static WalletFragment newInstance(String param1, String param2) {
        // Sets the static navigation-bar flag on PopActivity before the fragment is created.
        PopActivity.gShowNavigationBar = false;
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WalletFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.f_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        topMenuTextTitle.setText(getContext().getResources().getString(R.string.item_wallet));
        return view;
    }

    /**
     * 绑定fragment时
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling pending requests stops callbacks from arriving after the fields below are
        // nulled.
        if (apiClient != null)
            apiClient.cancelRequests();
        publicSettingsResponse = null;
        haveNext = true;
        mParam1 = null;
        mParam2 = null;
        coinListsRequest = null;
        mMoneyAdapter = null;
        list = null;

    }

    /**
     * Fragment的执行周期，与activity的执行周期（生命周期）相关联
     * 也还有自身的执行周期
     */
    @Override
    public void onResume() {
        super.onResume();
        PublicSettingsRequest publicSettingsRequest = new PublicSettingsRequest();
        apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jObject) {

                //为确保xml线程的问题，此处进行依次检测返回线程是否有空指针，及其他相关报错
                if(getActivity() == null) {
                    if (apiClient != null)
                        apiClient.cancelRequests();
                    return;
                }
                if (getActivity().isFinishing()) {
                    if (apiClient != null)
                        apiClient.cancelRequests();
                    return;
                }

                // Stored here because callback reads its review flag for every page that arrives.
                publicSettingsResponse = new PublicSettingsResponse(jObject);

                // When the user is not ready, no list request is sent and no list listener is
                // registered, so refresh and load-more stay inactive.
                if (UserController.getInstance().isUserReady()) {
                    list = new ArrayList<>();

                    list.clear();

                    coinListsRequest = new UserRecharge_listRequest();
                    coinListsRequest.pageParams = new PageParamsData();
                    coinListsRequest.pageParams.page = "1";
                    coinListsRequest.pageParams.perPage = "10";
                    apiClient.doUserRecharge_list(coinListsRequest, WalletFragment.this);
                    // Load-more starts disabled; callback enables it only when page 1 reports more
                    // than one page.
                    mBalanceListView.setPullRefreshEnable(true);
                    mBalanceListView.setPullLoadEnable(false);
                    mBalanceListView.setXListViewListener(WalletFragment.this);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A new list: the shown adapter keeps the old one until page 1 comes back.
        list = new ArrayList<>();
        coinListsRequest = new UserRecharge_listRequest();
        coinListsRequest.pageParams = new PageParamsData();
        coinListsRequest.pageParams.page = "1";
        coinListsRequest.pageParams.perPage = "10";
        apiClient.doUserRecharge_list(coinListsRequest, WalletFragment.this);
    }

    @Override
    public void onLoadMore() {
        // haveNext is false once the last page has arrived, so further pulls send nothing.
        if (haveNext) {
            // Reuses the current request and advances its page string, for example "2" becomes
            // "3". coinListsRequest must already be set by onResume or onRefresh.
            int currentPageNo = Integer.valueOf(coinListsRequest.pageParams.page);
            coinListsRequest.pageParams.page = String.valueOf(currentPageNo + 1);
            apiClient.doUserRecharge_list(coinListsRequest, WalletFragment.this);
        }
    }

    @Override
    public void callback(JSONObject jObject) {

        //为确保xml线程的问题，此处进行依次检测返回线程是否有空指针，及其他相关报错
        if (getActivity() == null) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }
        if (getActivity().isFinishing()) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }

        // Ends any running load-more animation before the rows are processed.
        mBalanceListView.stopLoadMore();

        UserRecharge_listResponse userRecharge_listResponse = new UserRecharge_listResponse(jObject);

        if (userRecharge_listResponse.data == null || userRecharge_listResponse.data.list.size() == 0) {
            mMoneyAdapter = new WalletAdapter(getContext(), userRecharge_listResponse.data.list, userRecharge_listResponse.data.user_score);
            mBalanceListView.setAdapter(mMoneyAdapter);
        }

        // Page numbers are compared as strings: a reply with totalPage "3" and page "3" marks the
        // end and disables load-more, while page "2" of "3" leaves haveNext true.
        if (!userRecharge_listResponse.data.pageInfo.totalPage.equals(userRecharge_listResponse.data.pageInfo.page)) {
            haveNext = true;
        } else {
            haveNext = false;
            mBalanceListView.setPullLoadEnable(false);
        }
        // Rows are appended, so later pages grow the list that page 1 gave the adapter.
        list.addAll(userRecharge_listResponse.data.list);
        // Page 1, from the first load or a refresh, builds a new adapter over the accumulated
        // list and ends the refresh animation; later pages show through notifyDataSetChanged.
        if ("1".equals(userRecharge_listResponse.data.pageInfo.page)) {
            mMoneyAdapter = new WalletAdapter(getContext(), list, userRecharge_listResponse.data.user_score);
            mBalanceListView.setRefreshTime();
            mBalanceListView.stopRefresh();
            mBalanceListView.setAdapter(mMoneyAdapter);
            // For example, a totalPage of "4" on page 1 enables load-more, while "1" leaves it
            // off.
            if (Integer.valueOf(userRecharge_listResponse.data.pageInfo.totalPage) > 1) {
                mBalanceListView.setPullLoadEnable(true);
            }
        }
        // Pay type "1" goes to the adapter when the review flag is anything but "1", and "0" when
        // it is "1".
        if(!publicSettingsResponse.data.is_android_review.equals("1")) {
            mMoneyAdapter.setPayType("1");
        } else {
            mMoneyAdapter.setPayType("0");
        }
        // This redraws the rows appended from pages after the first, which reuse the existing
        // adapter.
        mMoneyAdapter.notifyDataSetChanged();

    }

    public interface OnFragmentInteractionListener {
    }
}
