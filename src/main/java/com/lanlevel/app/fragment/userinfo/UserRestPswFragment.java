/*
 * Password-change screen. When a user is logged in, it checks the old password against that user's
 * cached hash; it then requires a new password of exactly eight characters typed twice, and sends
 * its MD5 with the mobile number from the arguments in a reset request. On success the cached
 * user's password hash is updated and the activity closes; on failure the server's result text is
 * shown. The forgotten-password link opens the step-one fragment with the argument
 * "reset_password" and closes this activity.
 */
package com.lanlevel.app.fragment.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserResetPasswordRequest;
import com.quanenor.api.response.UserResetPasswordResponse;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.MD5;

import org.json.JSONObject;

public class UserRestPswFragment extends BaseFrameFragment {
    private static final String ARG_MOBILE = "mobile";
    private String mMobile;
    private Unbinder unbinder;
    private OnFragmentInteractionListener mListener;
    private boolean hadIntercept;
    @BindView(R.id.old_password) EditText mOldPassword;
    @BindView(R.id.password) EditText mPassword;
    @BindView(R.id.confirmed_password) EditText mConfirmedPassword;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.top_menu_text_title) TextView mTitle;
    public UserRestPswFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mobile Parameter 1.
     * @return A new instance of fragment UserRestPswFragment.
     */
    public static UserRestPswFragment newInstance(String mobile) {
        // Unlike the register steps, no titleResId is set here; onCreateView writes the title text
        // directly instead.
        PopActivity.gShowNavigationBar = false;
        BackHandledFragment.topRightText = "";
        UserRestPswFragment fragment = new UserRestPswFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The only account identifier sent in the reset request.
            mMobile = getArguments().getString(ARG_MOBILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_rest_psw, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The title is set as literal text on the bound title view, so this must follow the bind
        // call.
        mTitle.setText("重设密码");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        System.gc();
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
        // Only a logged-in user has an old password to check; on the forgotten-password path the SMS code stands for it.
        if (UserController.getInstance().getUser() != null && !UserController.getInstance().getUser().password.equals(MD5.getMD5(mOldPassword.getText().toString()))) {
            ToastView.showMessage(getContext(), "旧密码输入错误");
            return;
        }

        // Each field must be exactly eight characters, untrimmed: "abcd1234" passes, while
        // "abc123" and "abcd12345" get the eight-character toast. This runs after the old-password
        // check, so a wrong old password is reported first.
        if (mPassword.length() == 8 && mConfirmedPassword.length() == 8) {
            // Captured by the callback below, which hashes it again to update the cached user.
            String password = mPassword.getText().toString();
            String confirmedPassword = mConfirmedPassword.getText().toString();

            if (!(password.equals(confirmedPassword))) {
                ToastView.showMessage(getContext(), "您前后两次输入的密码不一致，请重新输入");
                return;
            }

            UserResetPasswordRequest request = new UserResetPasswordRequest();
            request.tele = mMobile;
            request.newpassword = MD5.getMD5(password);
            apiClient.doUserResetPassword(request, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jObject) {
                    UserResetPasswordResponse response = new UserResetPasswordResponse(jObject);
                    // On status "1" the cached user's hash is replaced with the new one, so a
                    // later old-password check compares against the new password.
                    if (response.status.equals("1")) {
                        ToastView.showMessage(getContext(), "操作成功！");
                        if (UserController.getInstance().getUser() != null) {
                            UserController.getInstance().getUser().password = MD5.getMD5(password);
                        }
                        getActivity().finish();
                    } else {
                        ToastView.showMessage(getContext(), response.result);
                    }
                }
            });
        } else {
            ToastView.showMessage(getContext(), "请输入8位密码，再进行操作～");
        }
    }
    @OnClick(R.id.forget_password)
    void forgetPwd(){
        startActivityWithFragment(UserRegisterStep1Fragment.newInstance("reset_password"));
        getActivity().finish();
    }
    @OnClick(R.id.back)
    public void onBack(){
        getActivity().finish();
    }
    public interface OnFragmentInteractionListener {
    }
}
