/*
 * Lets the logged-in user change the password. newInstance sets the shared navigation and title
 * statics, and onCreateView binds the three fields and focuses the old one. sureClick validates
 * the input, hashes both passwords with MD5 and sends them with the user's tele and type "2". A
 * reply with status "1" shows a success toast and finishes the activity. Any other status shows
 * the server's result text and keeps the screen open.
 */
package com.lanlevel.app.fragment.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class PwdUpdateFragment extends BaseFrameFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private String mShowIn;
    private boolean hadIntercept;
    private Unbinder unbinder;

    String newPassword;
    @BindView(R.id.old_pwd)
    EditText old_pwd;
    @BindView(R.id.new_pwd)
    EditText new_pwd;
    @BindView(R.id.again)
    EditText again;

    public PwdUpdateFragment() {

    }


    public static PwdUpdateFragment newInstance(String param1, String param2) {
        // Writes shared statics on PopActivity and BackHandledFragment rather than arguments, so
        // they apply to whichever screen reads them next.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.title = "修改密码";
        BackHandledFragment.topRightText = "";
        PwdUpdateFragment fragment = new PwdUpdateFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        unbinder = ButterKnife.bind(this, view);
        old_pwd.requestFocus();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        System.gc();
    }

    @OnClick(R.id.next)
    public void sureClick(){
        String oldpassword = old_pwd.getText().toString();
        newPassword = new_pwd.getText().toString();
        String newPassword2 = again.getText().toString();

        // Old and new passwords must each be 6 to 20 characters, so a 5-character old password or
        // a 21-character new one stops here. The repeat field needs no length check because it
        // must then equal the new password.
        if (oldpassword.length() < 6 || oldpassword.length() > 20 || newPassword.length() < 6 || newPassword.length() > 20) {
            ToastView.showMessage(getContext(), "请输入6-20位有效密码！");
            return;
        }

        if (!newPassword.equals(newPassword2)) {
            ToastView.showMessage(getContext(), "两次密码不一致！");
            return;
        }

        UserResetPasswordRequest request = new UserResetPasswordRequest();
        request.tele = UserController.getInstance().getUser().tele;
        // Only the MD5 digests of both passwords are put in the request, not the typed text.
        request.oldpassword = MD5.getMD5(oldpassword);
        request.newpassword = MD5.getMD5(newPassword);
        request.type ="2";
        apiClient.doUserResetPassword(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jObject) {
                // The reply is ignored once the fragment has no activity or the activity is
                // finishing. No dialog is shown for this request, so nothing needs dismissing.
                if (getActivity() == null)
                    return;
                if (getActivity().isFinishing())
                    return;

                UserResetPasswordResponse response = new UserResetPasswordResponse(jObject);
                if(response.status.equals("1")){
                    ToastView.showMessage(getContext(), "操作成功！");
                    getActivity().finish();
                }else{
                    ToastView.showMessage(getContext(), response.result);
                }
            }
        });
    }


}
