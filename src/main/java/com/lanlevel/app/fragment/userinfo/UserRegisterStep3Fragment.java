/*
 * Final registration screen: it shows a four-second countdown, then closes its activity and posts
 * FinishLoginEvent, so the earlier step that subscribes to that event closes as well. Tapping the
 * back-to-main text does the same at once, cancelling the countdown first. The second argument
 * sets the event's second value: "1" when it equals "1", and "0" otherwise. The timer is created
 * in onCreateView and cancelled either in onDestroyView or on the tap, and that field is the state
 * those paths share.
 */
package com.lanlevel.app.fragment.userinfo;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterStep3Fragment extends BaseFrameFragment {

    private boolean hadIntercept;

    private Unbinder unbinder;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TimeCount time;
    @BindView(R.id.tvSecond) TextView tvSecond;
    @BindView(R.id.tvJump) TextView tvJump;
    @BindView(R.id.tvBackMain) TextView tvBackMain;
    public UserRegisterStep3Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserRegisterStep3Fragment.
     */
    public static UserRegisterStep3Fragment newInstance(String param1, String param2) {
        // The navigation-bar flag set true here is overwritten with false when onCreate runs, so
        // true holds only between creation and onCreate.
        PopActivity.gShowNavigationBar = true;
        titleResId = R.string.set_avatar;
        BackHandledFragment.topRightText = "";
        UserRegisterStep3Fragment fragment = new UserRegisterStep3Fragment();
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
        PopActivity.gShowNavigationBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register_step3, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 4000 ms in 1000 ms steps: each tick writes the whole seconds left into tvSecond, and
        // onFinish fires about four seconds after the view appears. A new timer is made each time
        // the view is created.
        time = new TimeCount(4000, 1000);
        time.start();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops onTick from writing into tvSecond after the binding has
        // cleared it.
        if (time!=null) {
            time.cancel();
            time = null;
        }
        unbinder.unbind();
        System.gc();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tvBackMain)
    public void onClick(){
        // Cancelling first keeps onFinish from posting a second event and finishing a second time.
        if (time!=null) {
            time.cancel();
            time = null;
        }
        // The event is posted before the activity check, so subscribers are notified even when
        // this fragment is already detached.
        if (mParam2.equals("1")) {
            EventBus.getDefault().post(new FinishLoginEvent("OK", "1"));
        } else {
            EventBus.getDefault().post(new FinishLoginEvent("OK", "0"));
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Unlike the tap, a detached fragment returns here before posting, so no event is
            // sent.
            if (getActivity() == null) {
                return;
            }
            // finish only schedules the close, so the post below still runs within this call.
            getActivity().finish();
            if (mParam2.equals("1")) {
                EventBus.getDefault().post(new FinishLoginEvent("OK", "1"));
            } else {
                EventBus.getDefault().post(new FinishLoginEvent("OK", "0"));
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) {
                return;
            }
            if (getActivity().isFinishing()) {
                return;
            }
            // Integer division floors the remaining time: 2950 ms shows "2".
            tvSecond.setText(millisUntilFinished / 1000 + "");
        }
    }
}
