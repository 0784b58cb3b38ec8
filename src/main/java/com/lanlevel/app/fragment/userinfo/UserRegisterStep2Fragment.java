/*
 * Second registration screen: it collects a nickname (a phone-style name or an email address) and
 * a password typed twice, checks them locally, and sends a registration request carrying the MD5
 * of the password. On success the returned user record goes to the user controller, and the
 * account name, token and user id go to shared preferences and the SESSION singleton; then step
 * three starts with this fragment's type passed through. The fragment also listens on the default
 * EventBus for FinishLoginEvent, so a later step can close this screen's activity. Views must be
 * bound in onCreateView before any click handler or callback reads them.
 */
package com.lanlevel.app.fragment.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserRegisterRequest;
import com.quanenor.api.response.UserRegisterResponse;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.MD5;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterStep2Fragment extends BaseFrameFragment {

    private static final String TAG = UserRegisterStep2Fragment.class.getSimpleName();

    private boolean hadIntercept;

    private Unbinder unbinder;

    private OnFragmentInteractionListener mListener;
    private static final String ARG_MOBILE = "mobile";
    private static final String ARG_SEX = "sex";
    private static final String ARG_TYPE = "type";

    private String mMobile;
    private String sex;
    private String type;
    @BindView(R.id.password) EditText mPassword;
    @BindView(R.id.confirmed_password) EditText mConfirmedPassword;
    @BindView(R.id.name) EditText mUserName;
    @BindView(R.id.top_menu_text_title)
    TextView top_menu_text_title;
    String password;

    public UserRegisterStep2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mobile Parameter 1.
     * @return A new instance of fragment UserRegisterStep2Fragment.
     */
    public static UserRegisterStep2Fragment newInstance(String mobile, String sex, String type) {
        // titleResId and topRightText are static, so these writes happen before the fragment
        // exists and stay set for whatever reads them next, not just for this instance.
        titleResId = R.string.password;
        BackHandledFragment.topRightText = "";
        UserRegisterStep2Fragment fragment = new UserRegisterStep2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_SEX, sex);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // sex is sent with the register request, and type is passed unchanged to step three as
            // its second argument.
            mMobile = getArguments().getString(ARG_MOBILE);
            sex = getArguments().getString(ARG_SEX);
            type = getArguments().getString(ARG_TYPE);
        }
        // This is a static write, so it holds for every later reader until another fragment
        // changes it, as step three's newInstance and onCreate do.
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register_step2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment when its view is recreated, so the
        // guard avoids registering twice; the matching unregister waits until onDestroy, so events
        // still arrive while only the view is gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        top_menu_text_title.setText(getContext().getResources().getString(R.string.input_uname));
        mUserName.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; the view fields stay null until onCreateView
        // binds again.
        unbinder.unbind();
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.next)
    public void onNext() {
        // Both fields must be 6 to 20 characters, counted on the untrimmed text: "abc12" (5) gets
        // the length toast, while "abcdef" (6) passes. The later checks run in order (mismatch,
        // empty nickname, malformed email), and the first failure shows a toast and stops.
        if (mPassword.length() >= 6 && mPassword.length() <= 20 && mConfirmedPassword.length() >= 6 && mConfirmedPassword.length() <= 20) {
            password = mPassword.getText().toString();
            String confirmedPassword = mConfirmedPassword.getText().toString();

            String uName = mUserName.getText().toString();
            if (!(password.equals(confirmedPassword))) {
                ToastView.showMessage(getContext(), "您前后两次输入的密码不一致，请重新输入");
                return;
            }
            // The nickname is trimmed here and again in initRegister, so leading or trailing
            // spaces never reach the request.
            if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
                ToastCompat.makeText(getActivity(), "请输入会员昵称！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any "@" marks the name as an email and hands it to Utils.isEmail; a name without
            // one, such as "12345678", skips this check and is later sent as tele.
            if (mUserName.getText().toString().trim().contains("@")) {//email
                if (!TextUtils.isEmpty(mUserName.getText().toString().trim()) && !Utils.isEmail(mUserName.getText().toString())) {
                    ToastCompat.makeText(getActivity(), "请输入合法的电子邮箱！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            initRegister();
        } else {
            ToastView.showMessage(getContext(), "请输入6-20位密码，再进行操作～");
        }
    }

    /**
     * Builds the request from the live text of the name view, so it must run while the view is
     * bound; it hashes the password field that onNext saved, not the EditText.
     */
    private void initRegister() {
        UserRegisterRequest request = new UserRegisterRequest();
        // The same trimmed name fills username either way; the "@" test only decides whether it is
        // also sent as email or as tele.
        if (mUserName.getText().toString().trim().contains("@")) {//email
            request.email = mUserName.getText().toString().trim();
            request.username = mUserName.getText().toString().trim();
        } else {
            request.tele = mUserName.getText().toString().trim();
            request.username = mUserName.getText().toString().trim();
        }
        // Only the MD5 digest of the password goes into the request.
        request.password = MD5.getMD5(password);
        request.sex = sex;
        apiClient.doUserRegister(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jObject) {
                // The response can arrive after the user has left; these two guards drop it then,
                // because the steps below need a live context and a bound name view.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                UserRegisterResponse response = new UserRegisterResponse(jObject);
                // Status "1" means success; any other value shows the server's result text and
                // leaves the user on this screen.
                if (response.status.equals("1")) {
                    UserController.getInstance().setUserTable(response.data);
                    // setLatestAccount runs first; the token lookups can throw JSONException, and
                    // then the later writes in this block, the user id among them, are skipped
                    // while control continues below.
                    try {
                        SharedPrefsUtil.getInstance(getContext()).setLatestAccount(mUserName.getText().toString().trim());
                        SharedPrefsUtil.getInstance(getContext()).setSession(jObject.getJSONObject("data").getString("token"));
                        // The token is kept in two places: stored through SharedPrefsUtil and also
                        // set on the SESSION singleton.
                        SESSION.getInstance().token = jObject.getJSONObject("data").getString("token");
                        SharedPrefsUtil.getInstance(getContext()).setuId(response.data.id);
                    } catch (JSONException e) {
                    }
                    SharedPrefsUtil.getInstance(getContext()).setFBLogin(null);
                    // Step three gets an empty first argument and this fragment's type; with type
                    // "1" it later posts FinishLoginEvent with "1", otherwise with "0".
                    UserRegisterStep3Fragment nextFragment = UserRegisterStep3Fragment.newInstance("", type);
                    startActivityWithFragment(nextFragment);
                } else {
                    ToastView.showMessage(getContext(), response.result);
                }
            }
        });
    }

    @OnClick(R.id.back_btn)
    public void backbtnClick() {
        // Closes the host activity directly.
        getActivity().finish();
    }

    /**
     * 结束注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrent(FinishLoginEvent finishLoginEvent) {
        // Runs on the main thread for every posted FinishLoginEvent, including those step three
        // posts from its countdown or its button, and closes this activity whatever values the
        // event carries.
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Always false: this fragment adds no back-press handling of its own.
        return false;
    }

    public interface OnFragmentInteractionListener {
    }
}
