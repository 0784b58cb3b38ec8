/*
 * Verifies a mobile number with an SMS code, either for registration or for a password reset,
 * depending on the action type argument. onSendVerificationCode asks the server to send a code. On
 * success it keeps the returned phone number and code and starts a one-minute countdown that
 * blocks resending. onNext checks that both fields are filled, that the phone number has not
 * changed and that the MD5 of the typed code matches the kept code. It then opens the password
 * reset screen or the second registration step and finishes the activity. The action type also
 * sets static title fields in onCreate, and the visible title and protocol row in onCreateView.
 */
package com.lanlevel.app.fragment.userinfo;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.SmsSendRequest;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.utils.MD5;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.json.JSONObject;

public class UserRegisterStep1Fragment extends BaseFrameFragment {
  private static final String ARG_ACTION_TYPE = "action_type";

  private String mActionType;
  @BindView(R.id.cbChoice) CheckBox cbChoice;
  @BindView(R.id.tvAgreenment) TextView tvAgreenment;
  @BindView(R.id.tvAgreenmentValue) TextView tvAgreenmentValue;
  @BindView(R.id.rlRegisterProtocal) RelativeLayout rlRegisterProtocal;
  @BindView(R.id.mobile_et) EditText mobile_et;
  @BindView(R.id.sms_code_et) EditText sms_code_et;
  @BindView(R.id.mNext) Button mNext;
  @BindView(R.id.top_menu_text_title) TextView top_menu_text_title;
  @BindView(R.id.sendVerificationCode) TextView sendVerificationCode;
  private Unbinder unbinder;
  /**
   * Taken from the send response and compared with the MD5 of the typed code, so it must hold the
   * hashed form. It is null until a send succeeds.
   */
  private String sms_code;
  /**
   * The number the code was sent to. It lets onNext refuse a code when the mobile field was edited
   * after sending.
   */
  private String sms_tele;
  private TimeCount time;

  public UserRegisterStep1Fragment() {
    // Required empty public constructor
  }

  public static UserRegisterStep1Fragment newInstance(String actionType) {
    UserRegisterStep1Fragment fragment = new UserRegisterStep1Fragment();
    Bundle args = new Bundle();
    args.putString(ARG_ACTION_TYPE, actionType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mActionType = getArguments().getString(ARG_ACTION_TYPE);
      PopActivity.gShowNavigationBar = false;
      // Only "register" and "reset_password" write the static title fields. Any other action type
      // leaves them as they were.
      if (mActionType.equals("register")) {
        BackHandledFragment.titleResId = R.string.title_activity_user_register;
        BackHandledFragment.topRightText = "";
      } else if (mActionType.equals("reset_password")) {
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.title = "找回密码";
        BackHandledFragment.topRightText = "";
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    myView = inflater.inflate(R.layout.fragment_userreg_step1, container, false);
    unbinder = ButterKnife.bind(this, myView);
    mobile_et.requestFocus();
    // 60000 ms in steps of 1000 ms gives a one-minute countdown shown one second at a time. A new
    // timer is made for each view, so it always refers to this view's sendVerificationCode.
    time = new TimeCount(60000, 1000);
    if (mActionType.equals("register")) {
      top_menu_text_title.setText("注册");
      rlRegisterProtocal.setVisibility(View.VISIBLE);
      // The agreement box starts checked for registration; in reset mode the whole protocol row is
      // hidden.
      cbChoice.setChecked(true);
      tvAgreenmentValue.setText("《注册协议》");
    } else if (mActionType.equals("reset_password")) {
      rlRegisterProtocal.setVisibility(View.GONE);
      top_menu_text_title.setText("找回密码");
    }
    return myView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    System.gc();
  }

  @OnClick(R.id.mNext) public void onNext() {
    // Each row gives the message to show and the field to check. The mobile row carries an extra
    // value that validateRules handles.
    if (!validateRules(new int[][] { { R.string.alert_mobile_empty, R.id.mobile_et, 8 },
        { R.string.alert_sms_code_empty, R.id.sms_code_et } })) {
      return;
    }

    // The phone check runs before the code check, so a code sent to a different number is refused
    // even if it matches.
    if (sms_tele == null) {
      toast("请重新获取验证码!");
      return;
    } else if (!sms_tele.equals(mobile_et.getText().toString())) {
      toast("您输入的手机号有变动，请重新获取验证码!");
      return;
    }

    if (sms_code == null) {
      toast("请重新获取验证码!");
      return;
    } else if (!sms_code.equals(MD5.getMD5(sms_code_et.getText().toString()))) {
      toast("验证码错误!");
      return;
    }
    // cancel does not call onFinish, so onFinish is called directly to restore the send button's
    // text, colour and clickability.
    time.cancel();
    time.onFinish();
    if (mActionType.equals("reset_password")) {
      startActivityWithFragment(UserRestPswFragment.newInstance(mobile_et.getText().toString()));
      getActivity().finish();
    } else {
      // Registration passes the mobile number as Step2's second argument and null as the third.
      startActivityWithFragment(
          UserRegisterStep2Fragment.newInstance("", mobile_et.getText().toString(), null));
      getActivity().finish();
    }
  }

  @OnClick(R.id.sendVerificationCode) public void onSendVerificationCode() {
    if (!validateRules(new int[][] { { R.string.alert_mobile_empty, R.id.mobile_et, 8 } })) {
      return;
    }

    SmsSendRequest request = new SmsSendRequest();
    request.tele = mobile_et.getText().toString();
    apiClient.doSmsSend(request, new ApiClient.OnSuccessListener() {
      @Override public void callback(JSONObject jsonObject) {
        // Any status other than "1" returns silently. The earlier sms_tele and sms_code stay in
        // place and the timer is not started, so the button stays clickable.
        if (!"1".equals(jsonObject.optString("status"))) {
          return;
        }
        sms_tele = jsonObject.optJSONObject("data").optString("tele");
        sms_code = jsonObject.optJSONObject("data").optString("code");
        // Once started, each onTick marks the button unclickable, so no new code can be asked for
        // until onFinish runs.
        time.start();
      }
    });
  }

  @OnTextChanged(value = { R.id.mobile_et, R.id.sms_code_et },
      callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED) public void onTextChanged() {
    // Next is enabled only when both fields hold at least one character; this is checked after
    // every edit of either field.
    mNext.setEnabled(mobile_et.length() > 0 && sms_code_et.length() > 0);
  }

  @OnClick(R.id.backbtn) public void backbtnClick() {
    // The countdown is stopped so no tick touches the views after the activity finishes.
    time.cancel();
    getActivity().finish();
  }

  @OnClick({ R.id.tvAgreenment, R.id.tvAgreenmentValue }) public void registerProtocol() {
    startActivityWithFragment(WebViewFragment.newInstance("注册协议",
        SharedPrefsUtil.getInstance(this.getContext()).getRegisterUrl(), "1"));
  }

  /**
   * An inner class rather than a static one, so it can use the fragment's sendVerificationCode and
   * getResources.
   */
  class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }

    @Override public void onFinish() {//计时完毕时触发
      sendVerificationCode.setText("获取验证码");
      sendVerificationCode.setTextColor(getResources().getColor(R.color.color_yellow));
      sendVerificationCode.setClickable(true);
    }

    @Override public void onTick(long millisUntilFinished) {//计时过程显示
      sendVerificationCode.setClickable(false);
      // Seconds are truncated: with 45300 ms left the button shows "45s".
      sendVerificationCode.setText(millisUntilFinished / 1000 + "s");
      sendVerificationCode.setTextColor(getResources().getColor(R.color.color_yellow));
    }
  }
}
