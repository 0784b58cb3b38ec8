/*
 * Login screen for an account and password. onCreate reads a type flag from the arguments, and
 * onCreateView binds the views and prefills the last account that logged in successfully. A login
 * tap checks that both fields are non-empty, then sends the account and an MD5 digest of the
 * password through apiClient with this fragment as the listener, and shows a progress dialog.
 * callback either shows the server's message, or stores the user, token and account, posts refresh
 * and finish-login events and closes the activity. Register and forgot-password taps open other
 * screens and finish this activity.
 */
package com.lanlevel.app.fragment.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.response.UserLoginResponse;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.MD5;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserLoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserLoginFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    /**
     * Argument key under which newInstance stores the type flag.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Type flag read in onCreate; callback compares it with "1" to choose the status sent in
     * FinishLoginEvent, and UserPreLoginFragment passes "1" or "0".
     */
    private String type;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_menu_text_title)
    TextView top_menu_text_title;
    @BindView(R.id.toprightbtn)
    TextView toprightbtn;

    /**
     * Sets the static PopActivity.gShowNavigationBar flag to false; it is global state, so it
     * affects whatever reads it next.
     */
    public UserLoginFragment() {
        PopActivity.gShowNavigationBar = false;
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1    Parameter 1.
     * @return A new instance of fragment UserLoginFragment.
     */
    public static UserLoginFragment newInstance(UserLoginListener mListener, String param1) {
        PopActivity.gShowNavigationBar = false;
        UserLoginFragment fragment = new UserLoginFragment();
        Bundle args = new Bundle();
        // Storing the flag in the arguments lets it survive recreation, because the framework
        // restores fragment arguments but not constructor parameters.
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);

        // Binding must happen before the view fields below are used.
        unbinder = ButterKnife.bind(this, view);

        toprightbtn.setText("");
        username.requestFocus();
        top_menu_text_title.setText(getContext().getResources().getString(R.string.login));

        // If a previous successful login saved an account, it is prefilled and focus moves to the
        // password field.
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getLatestAccount())){
            username.setText(SharedPrefsUtil.getInstance(getContext()).getLatestAccount());
            password.requestFocus();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, so they must not be used after this point.
        unbinder.unbind();
        System.gc();
    }


    @OnClick({R.id.login, R.id.register,R.id.forget_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login: {
                // Validation stops at the first empty field, account first, and shows a toast
                // without contacting the server.
                if (Utils.isEmpty(username.getText().toString())) {
                    ToastView.showMessage(getContext(), "请输入登录账号！");
                } else if (Utils.isEmpty(password.getText().toString())) {
                    ToastView.showMessage(getContext(), "请输入登录密码！");
                } else {
                    initLogin();
                }
                break;
            }
            case R.id.register:
                // Both navigation cases finish this activity after starting the next screen, so
                // going back does not return to login.
                startActivityWithFragment(UserRegisterFragment.newInstance(""));
                getActivity().finish();
                break;
            case R.id.forget_pwd:
                // Passes "reset_password" to the first registration step.
                startActivityWithFragment(UserRegisterStep1Fragment.newInstance("reset_password"));
                getActivity().finish();
                break;
        }
    }

    private void initLogin() {
        // The account text goes in the tele field, and only an MD5 digest of the password is sent.
        UserLoginRequest mUserLoginRequest = new UserLoginRequest();
        mUserLoginRequest.tele = username.getText().toString();
        mUserLoginRequest.password = MD5.getMD5(password.getText().toString());
        // The dialog is an inherited field; callback dismisses it when the reply arrives.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading));
        myProgressDialog.show();
        // This fragment is passed as the listener, so the server's reply arrives in callback.
        apiClient.doUserLogin(mUserLoginRequest, this);
    }




    @OnClick(R.id.iv_back)
    public void onClick() {
        // The check covers a tap that arrives after the fragment has been detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    public interface UserLoginListener {
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // Replies that arrive after the activity is gone or finishing are dropped, and the dialog
        // is left alone.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        UserLoginResponse response = new UserLoginResponse(jsonObject);
        // Status "0" means failure: the server's result text is shown and the user stays on this
        // screen. Any other value, including null, takes the success path.
        if ("0".equals(response.status)) {
            ToastView.showMessage(getContext(), response.result);
        } else {

            // On success the user record is stored first, then the token, last account and user id
            // are saved.
            UserController.getInstance().setUserTable(response.data);

            // If data or token is missing, the JSONException skips the rest of these saves, but
            // the events below are still posted and the activity still closes.
            try {
                SharedPrefsUtil.getInstance(getContext())
                        .setSession(jsonObject.getJSONObject("data").getString("token"));
                SharedPrefsUtil.getInstance(getContext()).setLatestAccount(username.getText().toString().trim());
                SESSION.getInstance().token = jsonObject.getJSONObject("data").getString("token");
                SharedPrefsUtil.getInstance(getContext()).setuId(response.data.id);
            }catch (JSONException e){

            }
            // Sets the Facebook login entry to null after an account login.
            SharedPrefsUtil.getInstance(getContext()).setFBLogin(null);

            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
            EventBus.getDefault().post(new ReFreshMyEvent("OK"));
            // Type "1" sends status "1", which makes UserPreLoginFragment's finishCurrent set
            // result code 10 on its activity; any other type sends "0".
            if(type.equals("1")){
                EventBus.getDefault().post(new FinishLoginEvent("OK","1"));
            }
            else{
                EventBus.getDefault().post(new FinishLoginEvent("OK","0"));
            }

            // Runs after the events are posted, so subscribers have been notified before the
            // activity closes.
            getActivity().finish();
        }
    }
}
