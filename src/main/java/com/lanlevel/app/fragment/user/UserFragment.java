/*
 * Account screen that shows either a signed-in profile panel or a signed-out prompt, and routes
 * taps on its rows to other screens. onResume, pull-to-refresh and a ReFreshMyEvent from EventBus
 * each fetch the user through the inherited apiClient. onResume and refresh store the returned
 * user in UserController and its token and id in SharedPrefsUtil. The ReFreshMyEvent fetch only
 * redraws. All three hand the user to initUI, which sets which panel shows and posts a DotEvent
 * for the message badge. Most click handlers check UserController.isUserReady() when tapped and
 * send signed-out users to login() instead.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.UserTable;
import com.lanlevel.app.R;
import com.lanlevel.app.common.CommonUtil;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.coin.SwitchCoinFragment;
import com.lanlevel.app.fragment.message.MessageFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.pay.WalletFragment;
import com.lanlevel.app.fragment.read.ReadListFragment;
import com.lanlevel.app.fragment.setting.LaunageSettingFragment;
import com.lanlevel.app.fragment.setting.SettingFragment;
import com.lanlevel.app.fragment.userinfo.UserEditInfoFragment;
import com.lanlevel.app.fragment.userinfo.UserPreLoginFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserFragment extends BaseFrameFragment implements BaseRefreshListener {

    @BindView(R.id.ll_usrlogin)
    RelativeLayout llUsrlogin;
    @BindView(R.id.ll_usrwithoutlogin)
    RelativeLayout llUsrwithoutlogin;
    @BindView(R.id.loginbtn)
    TextView loginbtn;
    @BindView(R.id.user_avatar_unlogin)
    RoundedImageView userAvatarUnlogin;
    @BindView(R.id.rl_my_read)
    RelativeLayout rlMyRead;
    @BindView(R.id.rl_my_consunmer)
    RelativeLayout rlMyConsunmer;
    @BindView(R.id.rl_my_account)
    RelativeLayout rlMyAccount;
    @BindView(R.id.rl_my_lanuage)
    RelativeLayout rlMyLanuage;
    @BindView(R.id.rl_my_message)
    RelativeLayout rlMyMessage;
    @BindView(R.id.rl_my_setting)
    RelativeLayout rlMySetting;
    @BindView(R.id.user_avatar)
    RoundedImageView userAvatar;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.fl_user_info)
    FrameLayout flUserInfo;
    @BindView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @BindView(R.id.rl_myadvice)
    RelativeLayout rlMyadvice;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_hot_dot)
    ImageView ivHotDot;
    @BindView(R.id.rl_switch_coin)
    RelativeLayout rlSwitchCoin;
    @BindView(R.id.icon_more)
    ImageView iconMore;
    @BindView(R.id.icon_contact_us)
    ImageView iconContactUs;
    @BindView(R.id.icon_my_message)
    ImageView iconMyMessage;
    @BindView(R.id.icon_update_psw)
    ImageView iconUpdatePsw;
    @BindView(R.id.icon_share)
    ImageView iconShare;
    @BindView(R.id.ll_salary)
    LinearLayout llSalary;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are usable only
     * between those two calls.
     */
    private Unbinder unbinder;
    /**
     * Argument keys read in onCreate; the values read with them are cleared again in onDestroy.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * onResume fetches only while this is true. In this class it starts true and onDestroy sets it
     * back to true.
     */
    boolean mNeedRefresh = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without arguments keeps both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_fragment, container, false);
        // Every @BindView field is null until this bind runs, so nothing above may touch ptrlSv or
        // the panels.
        unbinder = ButterKnife.bind(this, view);

        // Routes pull-to-refresh and load-more gestures to refresh() and loadMore() below.
        ptrlSv.setRefreshListener(this);

        // onCreateView can run again on the same instance, while registration lasts until
        // onDestroy. EventBus throws if an object registers twice, so the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // myProgressDialog and activity are inherited fields. A new dialog is made for each view.
        // It is shown here unless the activity is finishing, and it stays up until onResume or a
        // fetch callback dismisses it.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources()
                .getString(R.string.loading));
        if (!myProgressDialog.isShowing() && !activity.isFinishing()) {
            myProgressDialog.show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields no longer refer to live views, which is why the fetch
        // callbacks check getView() before updating the UI.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the client to cancel its pending requests, so that no fetch started by this
        // fragment still expects to answer it.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // Pairs with the registration in onCreateView. Without it a destroyed fragment would keep
        // receiving ReFreshMyEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mParam1 = null;
        mParam2 = null;
        // Restores the initial value so a reused instance fetches again on its next resume.
        mNeedRefresh = true;
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 根据登录状况，更新界面
        if (mNeedRefresh && UserController.getInstance().isUserReady() && !TextUtils.isEmpty
                (SharedPrefsUtil.getInstance(getContext()).getSession())) {

            // Same request object as refresh() and onReFreshMyEvent use, obtained through
            // getInstance.
            UserGetRequest request = UserGetRequest.getInstance();
            apiClient.doUserGet(request, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject apiResult) {

                    // The response can arrive after the fragment is detached. Then getActivity()
                    // is null, and going on would crash on the SharedPrefsUtil calls below.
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

                    // The dialog shown in onCreateView is closed on the first successful fetch.
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }

                    // The fields of response.data are read directly from here on.
                    UserGetResponse response = new UserGetResponse(apiResult);

                    UserController.getInstance().setUserTable(response.data);
                    // The stored token and id are what the session checks in onResume and
                    // clickLaunage read later.
                    SharedPrefsUtil.getInstance(getActivity()).setSession(response.data.token);
                    SharedPrefsUtil.getInstance(getActivity()).setuId(response.data.id);

                    // The user and session above are saved even when the view is already gone;
                    // only the UI update is skipped.
                    if (getView() == null) {
                        return;
                    }
                    // isUserReady is read again after setUserTable, so the panel matches the user
                    // just stored.
                    initUI(UserController.getInstance().isUserReady(), response.data);
                }
            });
        } else {
            // No fetch happens in this branch, so the dialog is closed here and the signed-out
            // panel is shown at once.
            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            initUI(false, null);
        }
    }

    /**
     * When isReady is true, user must be non-null. Load-more is off in both states, and
     * pull-to-refresh is allowed only for a ready user. Every call posts a DotEvent so other
     * subscribers match the badge shown here.
     */
    private void initUI(boolean isReady, UserTable user) {
        if (!isReady) {
            ptrlSv.setCanRefresh(false);
            ptrlSv.setCanLoadMore(false);
            llUsrlogin.setVisibility(View.GONE);
            llUsrwithoutlogin.setVisibility(View.VISIBLE);
            // Resets the score text so a previous user's score does not stay visible after
            // sign-out.
            tvUserScore.setText("0");
            ivHotDot.setVisibility(View.GONE);
            EventBus.getDefault().post(new DotEvent("0"));
        } else {
            ptrlSv.setCanRefresh(true);
            ptrlSv.setCanLoadMore(false);
            llUsrlogin.setVisibility(View.VISIBLE);
            llUsrwithoutlogin.setVisibility(View.GONE);

            // Fixed label prefix followed by the username.
            tvUserId.setText("账户ID：" + user.username);

            // An empty image keeps whatever the avatar view already shows.
            if (!TextUtils.isEmpty(user.img)) {
                CommonUtil.loadImage(userAvatar, user.img);
            }

            tvUserScore.setText(user.score);

            // The badge is on only for the exact value "1". For example, msg_sys "1" shows the dot
            // and posts DotEvent("1"), while "0", "2", "" or null hides it and posts
            // DotEvent("0").
            if (!TextUtils.isEmpty(user.msg_sys) && !user.msg_sys.equals("")) {
                if (user.msg_sys.equals("1")) {
                    ivHotDot.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new DotEvent("1"));
                } else {
                    ivHotDot.setVisibility(View.GONE);
                    EventBus.getDefault().post(new DotEvent("0"));
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
                EventBus.getDefault().post(new DotEvent("0"));
            }
        }
    }

    /**
     * Shared fallback for every guarded handler: opens the pre-login screen inside a new host.
     */
    public void login() {
        startActivityWithFragment(UserPreLoginFragment.newInstance());
    }

    /**
     * Each case checks readiness at tap time rather than relying on which panel is showing. The
     * account and consumer rows both open the wallet screen.
     */
    @Override
    @OnClick({R.id.rl_my_account, R.id.rl_myadvice, R.id.rl_my_consunmer, R.id.rl_my_message,
            R.id.rl_my_read, R.id.rl_my_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_account:
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(WalletFragment.newInstance("", ""));
                } else {
                    login();
                }
                break;
            case R.id.rl_myadvice:
                if (UserController.getInstance().isUserReady()) {
                    // getLaunchIntentForPackage returns null when that package is not installed or
                    // has no launcher activity. The null branch then opens the same page in the
                    // in-app WebViewFragment instead.
                    Intent intent = getActivity()
                            .getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                    if (intent == null) {
                        startActivityWithFragment(WebViewFragment.newInstance(getResources()
                                .getString(R.string.friendspage), "https://www.facebook.com/examplepage", "1"));
                    } else {
                        // Starts the external app in its own task, bringing an existing instance
                        // to the front instead of stacking a new one above this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                } else {
                    login();
                }
                break;
            case R.id.rl_my_consunmer:
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(WalletFragment.newInstance("", ""));
                } else {
                    login();
                }
                break;
            case R.id.rl_my_message:
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(MessageFragment.newInstance("", ""));
                } else {
                    login();
                }
                break;
            case R.id.rl_my_read:
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(ReadListFragment.newInstance("", ""));
                } else {
                    login();
                }
                break;
            case R.id.rl_my_setting:
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(SettingFragment.newInstance("", ""));
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * Tapping the signed-out panel always goes to pre-login; it does no readiness check, because
     * that panel shows only when initUI got isReady false.
     */
    @OnClick({R.id.ll_usrwithoutlogin})
    public void onClick() {
        startActivityWithFragment(UserPreLoginFragment.newInstance());
    }

    @OnClick({R.id.fl_user_info})
    public void clickUser() {
        if (UserController.getInstance().isUserReady()) {
            startActivityWithFragment(UserEditInfoFragment.newInstance());
        } else {
            login();
        }
    }

    /**
     * Recharge starts an activity directly instead of going through startActivityWithFragment, and
     * passes an empty mParam2 extra.
     */
    @OnClick(R.id.tv_recharge)
    public void clickRecharge() {
        if (UserController.getInstance().isUserReady()) {
            Intent intent = new Intent(getActivity(), TestChargeActivity.class);
            intent.putExtra("mParam2", "");
            startActivity(intent);
        } else {
            login();
        }
    }

    /**
     * Unlike the other handlers, this one is gated on the stored session, not on isUserReady.
     */
    @OnClick(R.id.rl_my_lanuage)
    public void clickLaunage() {
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {

            // The language handed on is the user's lang when present, else "zh-cn". For example, a
            // user with lang "en" passes "en"; a null user or an empty lang passes "zh-cn".
            if (UserController.getInstance().getUser() != null) {
                if (!TextUtils.isEmpty(UserController.getInstance().getUser().lang) && !UserController.getInstance().getUser().lang.equals("")){
                    startActivityWithFragment(LaunageSettingFragment.newInstance("", UserController.getInstance().getUser().lang));
                }else {
                    startActivityWithFragment(LaunageSettingFragment.newInstance("", "zh-cn"));
                }
            } else {
                startActivityWithFragment(LaunageSettingFragment.newInstance("", "zh-cn"));
            }
        } else {
            login();
        }
    }

    /**
     * These cases return right after login(), so a signed-out tap never reaches the
     * startActivityWithFragment call below it.
     */
    @OnClick({R.id.ll_salary, R.id.ll_sign, R.id.rl_switch_coin, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_salary:
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                startActivityWithFragment(UserSalaryFragment.newInstance(null, null));
                break;
            case R.id.ll_sign:
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                startActivityWithFragment(UserSignFragment.newInstance(null, null));
                break;
            case R.id.rl_switch_coin:
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                startActivityWithFragment(SwitchCoinFragment.newInstance(null, null));
                break;
            // This uses the same app-or-web fallback as rl_myadvice, with a different package.
            case R.id.view:
                if (UserController.getInstance().isUserReady()) {
                    Intent intent = getActivity()
                            .getPackageManager().getLaunchIntentForPackage("com.facebook.orca");
                    if (intent == null) {
                        startActivityWithFragment(WebViewFragment.newInstance(getResources()
                                .getString(R.string.friendspage), "https://www.facebook.com/examplepage", "1"));
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                } else {
                    login();
                }
                break;
        }
    }

    /**
     * Runs only on pull-to-refresh, which initUI enables just for a ready user, so it skips the
     * mNeedRefresh and session checks that onResume makes.
     */
    @Override
    public void refresh() {

        UserGetRequest request = UserGetRequest.getInstance();
        apiClient.doUserGet(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject apiResult) {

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

                // Here the view check comes before storing the user. If the view is gone, neither
                // UserController nor the session is updated, unlike in onResume.
                if (getView() == null) {
                    return;
                }
                // Both indicators are stopped, although initUI keeps load-more off.
                ptrlSv.finishRefresh();
                ptrlSv.finishLoadMore();

                UserGetResponse response = new UserGetResponse(apiResult);

                UserController.getInstance().setUserTable(response.data);
                SharedPrefsUtil.getInstance(getActivity()).setSession(response.data.token);
                SharedPrefsUtil.getInstance(getActivity()).setuId(response.data.id);

                initUI(UserController.getInstance().isUserReady(), response.data);
            }
        });
    }

    /**
     * Delivered on the main thread, so the callback's UI work runs where views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshMyEvent(final ReFreshMyEvent event) {
        UserGetRequest request = UserGetRequest.getInstance();
        apiClient.doUserGet(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject apiResult) {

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
                if (getView() == null) {
                    return;
                }

                ptrlSv.finishRefresh();
                ptrlSv.finishLoadMore();

                // Only the UI is redrawn. The readiness flag comes from the user UserController
                // already holds, not from this response, and neither UserController nor the
                // session store is updated here. So a signed-out state with a successful fetch
                // still draws the signed-out panel.
                UserGetResponse response = new UserGetResponse(apiResult);
                initUI(UserController.getInstance().isUserReady(), response.data);
            }
        });
    }

    /**
     * Left empty; initUI turns load-more off in both states.
     */
    @Override
    public void loadMore() {

    }
}
