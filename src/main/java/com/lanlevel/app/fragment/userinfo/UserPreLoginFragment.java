/*
 * Entry screen that offers Facebook login, account login, registration and a policy page. A
 * Facebook tap starts the SDK login. onSuccess then asks the Graph API for the profile, stores the
 * name, the picture URL and an MD5 of the user id, and calls bindThirdCallBack. That method sends
 * them to the server, saves the returned user and token, then posts a user update; on status "1"
 * it posts refresh and finish-login events and closes the activity. The fragment registers on
 * EventBus in onCreateView and unregisters in onDestroy, so a FinishLoginEvent from the account
 * login screen also closes this activity. onActivityResult forwards results to the Facebook
 * callback manager created in onCreateView.
 */
package com.lanlevel.app.fragment.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.request.User_bindCallbackRequest;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.response.User_bindCallbackResponse;
import com.quanenor.api.table.UserTable;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.MD5;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.net.URLEncoder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserPreLoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserPreLoginFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, FacebookCallback<LoginResult> {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Non-null whenever newInstance got at least one string. Only whether it is present matters:
     * it picks "1" or "0" for account login and for the finish event.
     */
    String type;

    private Unbinder unbinder;
    /**
     * iconUrl, userName and keyId are filled by the Graph callback in onSuccess and read by
     * bindThirdCallBack.
     */
    private String iconUrl;
    private String userName;
    private String keyId;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llFacebook)
    LinearLayout llFacebook;
    @BindView(R.id.llOldLogin)
    LinearLayout llOldLogin;
    @BindView(R.id.llNewLogin)
    LinearLayout llNewLogin;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    @OnClick({R.id.ivBack, R.id.llFacebook, R.id.llNewLogin, R.id.llOldLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.llFacebook:
                toast("請稍後...");
                // Clears the current Facebook access token before starting a new login. The result
                // returns through onActivityResult to this fragment's FacebookCallback methods.
                LoginManager.getInstance().logOut();
                //登入 FB，參數為要求的權限，多重權限放入Array
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.llOldLogin:
                // Account login opens without finishing this activity, so this screen stays
                // beneath it until finishCurrent receives the FinishLoginEvent that login posts.
                if (type != null)
                    startActivityWithFragment(UserLoginFragment.newInstance(null, "1"));
                else
                    startActivityWithFragment(UserLoginFragment.newInstance(null, "0"));
                break;
            case R.id.llNewLogin:
                // Registration, by contrast, finishes this activity at once.
                startActivityWithFragment(UserRegisterFragment.newInstance(""));
                getActivity().finish();
                break;
        }
    }

    @OnClick(R.id.tvPolicy)
    public void onRuleClicked() {
        // The web page fragment is handed over through the static PopActivity.gCurrentFragment, so
        // it must be set before PopActivity starts.
        PopActivity.gCurrentFragment = WebViewFragment.newInstance(getResources().getString(R.string.policy), "https://www.reader-app.example/policy.html", "1");
        // The result for request code 2 also reaches onActivityResult, which passes it on to
        // callbackManager.
        startActivityForResult(new Intent(getActivity(), PopActivity.class), 2);
    }

    public static UserPreLoginFragment newInstance(String... param1) {
        PopActivity.gShowNavigationBar = false;
        UserPreLoginFragment fragment = new UserPreLoginFragment();
        // Arguments are attached only when at least one string is passed. With none, type stays
        // null; strings after the first are ignored.
        if (param1.length != 0) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, param1[0]);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps type, the Facebook fields and the callback manager across
        // configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_pre_login, container, false);

        unbinder = ButterKnife.bind(this, view);
        // The check stops a repeated onCreateView from registering twice, which EventBus rejects
        // by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A new callback manager is created with each view and registered with LoginManager;
        // onActivityResult needs it to be non-null.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);


        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        System.gc();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription alive while
        // a retained instance has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void callback(JSONObject jsonObject) {

    }

    //登录完成，关闭当前界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrent(FinishLoginEvent finishLoginEvent) {
        // Status "1" sets result code 10 on the activity before it closes, so the caller can tell
        // this case apart.
        if (finishLoginEvent.getStatus().equals("1")) {
            getActivity().setResult(10);
        }

        getActivity().finish();
    }

    /*************************************
     * FB 绑定回调
     ***************************************/
//FaceBook第三方登录
    CallbackManager callbackManager;


    /**
     * Sends the Facebook identity to the server with type "fb"; the reply carries the app's own
     * user record and token.
     */
    private void bindThirdCallBack() {
        toast("登錄服務器中");
        User_bindCallbackRequest user_bindCallbackRequest = new User_bindCallbackRequest();
        user_bindCallbackRequest.avatar = iconUrl;
        user_bindCallbackRequest.username = userName;
        user_bindCallbackRequest.keyid = keyId;
        user_bindCallbackRequest.type = "fb";
        apiClient.doUser_bindCallback(user_bindCallbackRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // Replies that arrive after the activity is gone or finishing are ignored.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                User_bindCallbackResponse bindResponse = new User_bindCallbackResponse(jsonObject);

                UserController.getInstance().setUserTable(bindResponse.data);

                try {
                    SharedPrefsUtil.getInstance(getContext())
                            .setSession(jsonObject.getJSONObject("data").getString("token"));
                    SharedPrefsUtil.getInstance(getContext()).setLatestAccount(bindResponse.data.username);
                    SESSION.getInstance().token = jsonObject.getJSONObject("data").getString("token");
                    SharedPrefsUtil.getInstance(getContext()).setuId(bindResponse.data.id);
                } catch (JSONException e) {
                    // A missing data object or token returns here after the user record has
                    // already been stored, so no update request or events follow.
                    return;
                }

                // With a name, both the username and the avatar are updated; otherwise only the
                // avatar is.
                if (userName != null) {

                    UserUpdateRequest mUserUpdateRequest = new UserUpdateRequest();
                    mUserUpdateRequest.user = new UserTable();
                    mUserUpdateRequest.user.username = userName;
                    mUserUpdateRequest.user.img = iconUrl;

                    apiClient.doUserUpdate(mUserUpdateRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject jsonObject) {
                            UserUpdateResponse mUserUpdateResponse = new UserUpdateResponse(jsonObject);
                            // Only status "1" stores the updated user and closes the screen; any
                            // other reply leaves the activity open.
                            if (mUserUpdateResponse.status.equals("1")) {
                                UserController.getInstance().setUserTable(mUserUpdateResponse.data);
                                toast("login success");
                                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                                // Status "1" when the screen was opened with an argument, so
                                // finishCurrent also sets result code 10.
                                EventBus.getDefault().post(new FinishLoginEvent("OK", type != null ? "1" : "0"));

                                getActivity().finish();
                            }
                        }
                    });
                } else {

                    UserUpdateRequest mUserUpdateRequest = new UserUpdateRequest();
                    mUserUpdateRequest.user = new UserTable();
                    mUserUpdateRequest.user.img = iconUrl;

                    apiClient.doUserUpdate(mUserUpdateRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject jsonObject) {
                            UserUpdateResponse mUserUpdateResponse = new UserUpdateResponse(jsonObject);
                            if (mUserUpdateResponse.status.equals("1")) {
                                UserController.getInstance().setUserTable(mUserUpdateResponse.data);
                                toast("login success");
                                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                                // This branch always sends status "0", whatever type holds.
                                EventBus.getDefault().post(new FinishLoginEvent("OK", "0"));

                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The dialog is created once and reused by later attempts.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.loading));
        }
        myProgressDialog.show();

        toast("facebook授權成功");
        // The Facebook user id is captured before the asynchronous Graph request, and its MD5
        // later becomes keyId.
        final String openid = loginResult.getAccessToken().getUserId();

        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        String nickname = "";
                        try {
                            // nickname stays "" when the name is empty. If "name" is absent,
                            // getString throws and the catch below absorbs it, so
                            // bindThirdCallBack is not called.
                            if (object != null && object.getString("name") != null && !"".equals(object.getString("name"))) {
                                nickname = object.getString("name");
                            }
                            JSONObject picObject = object.optJSONObject("picture");
                            if (picObject != null) {
                                JSONObject dataObject = picObject.optJSONObject("data");
                                if (dataObject != null) {
                                    // The picture URL is URL-encoded before it is stored, so the
                                    // server receives it in encoded form.
                                    iconUrl = URLEncoder.encode(dataObject.optString("url"), "utf-8");
                                }
                            }
                            // userName gets the nickname, which is "" rather than null when no
                            // name came back.
                            userName = nickname;
                            keyId = MD5.getMD5(openid);
                            bindThirdCallBack();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Asks for several profile fields, but the callback reads only name and picture.
        parameters.putString("fields", "id,name,email,gender, birthday,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        toast("取消");
    }

    @Override
    public void onError(FacebookException e) {
        // Errors are logged and shown in a toast; no retry follows.
        Log.e("------------->", e.toString());
        toast("失败" + "->" + e.toString());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK deliver the login outcome to onSuccess, onCancel or
        // onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
