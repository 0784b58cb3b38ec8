/*
 * Lets the user pick a sex during registration by tapping a boy image, a girl image or a skip
 * label. Each tap opens a UserRegisterStep2Fragment with a sex code and the type passed in through
 * the arguments, then finishes the current activity. ButterKnife binds the views in onCreateView
 * and releases them in onDestroyView.
 */
package com.lanlevel.app.fragment.userinfo;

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

import com.lanlevel.app.R;
import com.lanlevel.app.fragment.BaseFrameFragment;

public class UserSexChooseFragment extends BaseFrameFragment {

    private static final String ARG_PARAM1 = "param1";

    private String type;
    private String sex;

    private Unbinder unbinder;
    @BindView(R.id.iv_sex_boy)
    ImageView ivSexBoy;
    @BindView(R.id.iv_sex_girl)
    ImageView ivSexGirl;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    public UserSexChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The type comes from the "param1" argument and stays null when no arguments were
            // supplied; it is passed on unchanged to the next step.
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.fragment_user_sex_choose, container, false);
        // Binding must follow inflation so the ids can be found; the Unbinder is kept so
        // onDestroyView can release the same binding.
        unbinder = ButterKnife.bind(this, myView);
        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and their click listeners; a second call throws, so
        // this must run once per onCreateView.
        unbinder.unbind();
        System.gc();
    }

    @Override
    @OnClick({R.id.iv_sex_boy, R.id.iv_sex_girl,R.id.tv_jump})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sex_boy:
                // Boy is coded as "1" and girl as "0"; the same literal is passed straight to the
                // next step.
                sex = "1";
                startActivityWithFragment(UserRegisterStep2Fragment.newInstance("","1",type));
                getActivity().finish();
                break;
            case R.id.iv_sex_girl:
                sex = "0";
                startActivityWithFragment(UserRegisterStep2Fragment.newInstance("","0",type));
                getActivity().finish();
                break;
            case R.id.tv_jump:
                // Skip forwards the sex field, which is set only by the boy and girl branches, so
                // it is null unless one of them ran first.
                startActivityWithFragment(UserRegisterStep2Fragment.newInstance("",sex,type));
                getActivity().finish();
                break;
        }
    }
}
