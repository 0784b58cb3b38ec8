package com.lanlevel.app.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.app.APP;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the app's version and logout.
 */
public class SettingFragment extends BaseFrameFragment {

    public static SettingFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = APP.getInstance().getString(R.string.setting_title);
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.topRightTextResId = 0;
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ((TextView) view.findViewById(R.id.tv_setting_version)).setText(getString(R.string.setting_version, Utils.getAppVersionName(activity)));
        view.findViewById(R.id.tv_setting_logout).setOnClickListener(this);
        return view;
    }

    /**
     * 退出登录: the saved session and user id, the loaded user and the token sent with requests
     * are all forgotten; the "my" tab shows the logged-out panel on its next resume and the shelf
     * reloads, empty.
     */
    @Override
    public void onClick(View view) {
        SharedPrefsUtil.getInstance(activity).setSession(null);
        SharedPrefsUtil.getInstance(activity).setuId(null);
        UserController.getInstance().setUserTable(null);
        SESSION.getInstance().token = null;
        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
        activity.finish();
    }
}
