/*
 * Shows a gender choice and then moves on to the second registration step. Tapping the boy or girl
 * image sets sex to "1" or "0", and tapping tvJump skips the choice. Every path opens
 * UserRegisterStep2Fragment with an empty first argument, the sex value and the type from the
 * arguments, then finishes the host activity. View fields are bound in onCreateView and released
 * in onDestroyView.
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
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;

public class UserRegisterFragment extends BaseFrameFragment {

  private static final String ARG_PARAM1 = "param1";
  @BindView(R.id.ivSexBoy) ImageView ivSexBoy;
  @BindView(R.id.ivSexGirl) ImageView ivSexGirl;
  @BindView(R.id.tvJump) TextView tvJump;
  /**
   * Read from ARG_PARAM1 in onCreate and passed unchanged as Step2's third argument. It stays null
   * when no arguments were set.
   */
  private String type;


  private String sex;//0 女 1 男
  private Unbinder unbinder;

  public UserRegisterFragment() {
    // Required empty public constructor
  }

  public static UserRegisterFragment newInstance(String param1) {
    // This is a static field of PopActivity, so the change is global and outlasts this fragment.
    PopActivity.gShowNavigationBar = false;
    UserRegisterFragment fragment = new UserRegisterFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getString(ARG_PARAM1);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    myView = inflater.inflate(R.layout.fragment_userreg_frag, container, false);
    unbinder = ButterKnife.bind(this, myView);
    return myView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The binding throws if it is unbound twice, so each bind in onCreateView must be matched by
    // exactly one call here.
    unbinder.unbind();
    System.gc();
  }

  @Override
  @OnClick({ R.id.ivSexBoy, R.id.ivSexGirl, R.id.tvJump })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivSexBoy:
        sex = "1";
        startActivityWithFragment(UserRegisterStep2Fragment.newInstance("", sex, type));
        // The next screen is started before this activity finishes, which removes the gender
        // screen from the back stack.
        getActivity().finish();
        break;
      case R.id.ivSexGirl:
        sex = "0";
        startActivityWithFragment(UserRegisterStep2Fragment.newInstance("", sex, type));
        getActivity().finish();
        break;
      case R.id.tvJump:
        // sex is not assigned on this path, so Step2 gets whatever sex already holds. That is null
        // unless a gender branch already ran on this instance.
        startActivityWithFragment(UserRegisterStep2Fragment.newInstance("", sex, type));
        getActivity().finish();
        break;
    }
  }
}
