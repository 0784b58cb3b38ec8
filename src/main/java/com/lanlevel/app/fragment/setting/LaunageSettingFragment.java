/*
 * Shows two radio buttons preset from the lang passed as param2. When the check changes, it saves
 * the matching language type locally and asks the server to update the user's lang. When the reply
 * arrives, it posts a LanguageEvent and closes the activity. The local type is written before the
 * request, so it stands even if the server refuses. Only a reply with status "1" refreshes the
 * cached user in UserController and SharedPrefsUtil.
 */
package com.lanlevel.app.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.table.UserTable;
import com.lanlevel.app.APP;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.LanguageEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Language choice, zh-cn or zh-tw (param2: the user's lang). A choice is saved as the language
 * type ("0"/"1"), sent to the server as the user's lang, and the main screen restarts in it.
 */
public class LaunageSettingFragment extends BaseFrameFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Bundle key for the user's lang, read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;

    /**
     * Only param2 is kept; param1 is ignored.
     */
    public static LaunageSettingFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = APP.getInstance().getString(R.string.launage_title);
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BackHandledFragment.topRightTextResId = 0;
        LaunageSettingFragment fragment = new LaunageSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam2 stays null, and onCreateView then checks the zh-cn button.
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launage_setting, container, false);
        RadioGroup rgLaunage = view.findViewById(R.id.rg_launage);
        // Checking before the listener is attached keeps this preset from firing onCheckedChanged
        // and sending an update.
        rgLaunage.check("zh-tw".equals(mParam2) ? R.id.rb_launage_tw : R.id.rb_launage_cn);
        rgLaunage.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the tw button is treated as simplified.
        boolean traditional = checkedId == R.id.rb_launage_tw;
        // Types and server langs are kept in step: "1" goes with zh-tw and "0" goes with zh-cn.
        SharedPrefsUtil.getInstance(activity).setLanguageType(traditional ? "1" : "0");
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        // Only lang is filled in the user that is sent.
        userUpdateRequest.user = new UserTable();
        userUpdateRequest.user.lang = traditional ? "zh-tw" : "zh-cn";
        apiClient.doUserUpdate(userUpdateRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                UserUpdateResponse response = new UserUpdateResponse(jsonObject);
                if ("1".equals(response.status)) {
                    // The response's user replaces the cached one both in memory and in shared
                    // preferences.
                    UserController.getInstance().setUserTable(response.data);
                    SharedPrefsUtil.getInstance(activity).putUserTable(response.data);
                }
                // BTCMainActivity applies the saved language and restarts itself.
                EventBus.getDefault().post(new LanguageEvent());
                // Reached whatever the status is, so the page closes and the event is posted even
                // when the update is refused.
                activity.finish();
            }
        });
    }
}
