/*
 * Shows a monthly sign-in calendar and lets the user sign in for today. onCreateView inflates the
 * grid with a header and a footer. initData then sets up an empty list and adapter, and
 * initRefresh requests the sign list. callback parses the reply, fills the list through initUI and
 * only then attaches the header clicks through initClick. Tapping the sign row calls initAddSign
 * unless isSign finds today already signed, and that reply triggers another initRefresh.
 * userSignListsResponse, list and calendar are shared by these steps, so isSign and the toast in
 * initAddSign depend on a list reply having arrived first.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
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
import com.quanenor.api.data.Sign_listData;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.User_signListsResponse;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.sign.SignAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.DateUtils;
import com.lanlevel.tframework.utils.SystemUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 签到
 */
public class UserSignFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int READ_PHONE_STATE = 1;
    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;
    @BindView(R.id.gv_calandar)
    GridViewWithHeaderAndFooter gvCalandar;
    @BindView(R.id.topMenuText_title)
    TextView topMenuTextTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Captured once in onCreateView. Its day of month is what isSign and initAddSign treat as
     * today, so it does not advance while the view lives.
     */
    Calendar calendar;
    View headView;
    View footView;
    TextView tvRule;
    TextView tvSignContinue;
    LinearLayout llSign;
    /**
     * Backing list of the adapter: week hidden placeholder cells followed by the server's days.
     * initUI clears and refills it in place, so the adapter keeps the same reference.
     */
    ArrayList<Sign_listData> list;
    /**
     * Number of placeholder cells before the month's days; it stays 0 if the date lookup in
     * initData throws.
     */
    int week;

    SignAdapter signAdapter;
    User_signListsRequest userSignListsRequest;
    /**
     * Last parsed list reply. It is null until the first callback and is read by isSign and by the
     * sign-add callback.
     */
    User_signListsResponse userSignListsResponse;
    User_signAddRequest userSignAddRequest;


    public UserSignFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static UserSignFragment newInstance(String param1, String param2) {
        // Sets a shared static flag on PopActivity before the fragment exists, so it applies to
        // whichever screen reads it next.
        PopActivity.gShowNavigationBar = false;
        UserSignFragment fragment = new UserSignFragment();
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

        View view = inflater.inflate(R.layout.fragment_usersign, container, false);
        unbinder = ButterKnife.bind(this, view);
        calendar  = Calendar.getInstance();
        topMenuTextTitle.setText(getResources().getString(R.string.userinfo_sign));
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_head, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_foot, null);
        gvCalandar.addHeaderView(headView);
        gvCalandar.addFooterView(footView);
        // The rule link, streak text and sign row live in the header view, so they are looked up
        // there rather than bound by ButterKnife.
        tvRule = headView.findViewById(R.id.tv_rule);
        tvSignContinue = headView.findViewById(R.id.tv_signContinue);
        llSign = headView.findViewById(R.id.ll_sign);
        tvRule.setText(getResources().getString(R.string.userinfo_sign_rules) + " >");
        initData();
        initRefresh();

        return view;
    }

    private void initData() {
        list = new ArrayList<>();
        try {
            // Formats today as year-month-day, passes it through DateUtils.getMinMonthDate and
            // DateUtils.getWeekdayByDate, and uses the result as the placeholder count. Any
            // exception is swallowed and week keeps 0.
            week = DateUtils.getWeekdayByDate(DateUtils.getMinMonthDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        }catch (Exception e){}

        signAdapter = new SignAdapter(list,
                getActivity());
        gvCalandar.setAdapter(signAdapter);

    }

    private void initUI(User_signListsResponse response) {

        if(isSign()){
            // When today is signed, the header shows the signed prefix, then user_signs, then a
            // day unit; otherwise it shows the plain sign-in label.
            tvSignContinue.setText(getActivity().getResources().getString(R.string.signed_pre) + response.data.user_signs + "天");
        } else {
            tvSignContinue.setText(getActivity().getResources().getString(R.string.userinfo_sign));
        }
        list.clear();
        // placeholder cells before the first day of the month
        if(week != 0){
            // Example: week 3 gives three cells with day "0" and isVisible "0", so the first
            // server day lands in the fourth cell.
            for (int i = 0; i < week; i++) {
                Sign_listData sign_listData = new Sign_listData();
                sign_listData.day = "0";
                sign_listData.isVisible = "0";
                list.add(sign_listData);
            }
        }
        // Marks every server day with isVisible "1", the opposite of the placeholders added above.
        for (int i = 0; i < response.data.list.size(); i++) {
            response.data.list.get(i).isVisible = "1";
        }
        list.addAll(response.data.list);
        signAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // Each load opens a new progress dialog stored in the shared myProgressDialog field, which
        // the reply handler dismisses.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading));
        myProgressDialog.show();
        userSignListsRequest = new User_signListsRequest();
        // The reply comes back to this fragment's callback, which fills the UI and then attaches
        // the click handlers.
        apiClient.doUser_signLists(userSignListsRequest, this);
    }

    private void initClick() {
        // Runs after every list reply and replaces the listeners each time. They are not set
        // earlier because the sign row's handler calls isSign, which needs userSignListsResponse.
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment fragment = WebViewFragment.newInstance(getResources().getString(R.string.userinfo_sign_rules), "https://api-android.signapp.example//data/h5/sign.php", "1");
                startActivityWithFragment(fragment);
            }
        });
        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today is already signed, so the tap is ignored and no request is sent.
                if (isSign()) {
                    return;
                }
                initAddSign();
            }
        });

    }

    public boolean isSign() {
        // Takes the third dash-separated part of each entry's day, so a value ending in "-07" is
        // compared as 7 with today's day of month. Returns true only if that entry also has
        // is_sign "1".
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(userSignListsResponse.data.list.get(i).day.split("-")[2]) && userSignListsResponse.data.list.get(i).is_sign.equals("1")) {
                return true;
            }
        }
        return false;
    }

    private void initAddSign() {
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading));
        myProgressDialog.show();
        userSignAddRequest = new User_signAddRequest();
        // The request carries the value returned by SystemUtil.getIMEI for the current activity.
        userSignAddRequest.imei = SystemUtil.getIMEI(getActivity());
        apiClient.doUser_signAdd(userSignAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jObject) {
                // If the fragment is detached or its activity is finishing, pending requests are
                // cancelled and the views are left untouched.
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
                if (myProgressDialog != null) {
                    if(myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                }
                // A refused sign-in (already signed today) has had its message shown: only reload.
                if (userSignListsResponse.data.list != null && "1".equals(jObject.optString("status"))) {
                    // Reads the score at index day-of-month minus one, so it depends on the last
                    // list reply holding one entry per day in order from day 1; on the 5th it uses
                    // index 4. After the toast the calendar reloads.
                    ToastView.showMessage(getContext(), "已领取" + userSignListsResponse.data.list.get(calendar.get(Calendar.DAY_OF_MONTH)-1).score + getActivity().getResources().getString(R.string.views_));
                    initRefresh();
                } else {
                    initRefresh();
                }

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight when the fragment is destroyed.
        if (apiClient != null)
            apiClient.cancelRequests();
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields and the back icon listener. Views found by hand in
        // the header are not affected.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Handles only the sign-list reply; the sign-add reply goes to its own listener in
     * initAddSign.
     */
    @Override
    public void callback(JSONObject jObject) {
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
        if (myProgressDialog != null) {
            if (myProgressDialog.isShowing())
                myProgressDialog.dismiss();
        }
        // Stored before initUI because the isSign call inside initUI reads this field, not the
        // parameter.
        userSignListsResponse = new User_signListsResponse(jObject);
        initUI(userSignListsResponse);
        initClick();
    }


}
