package com.lanlevel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quanenor.api.ApiClient;
import com.lanlevel.app.APP;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.xlistview.XListView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's pages: its own ApiClient set up like the activities' (token and language),
 * the host activity, the page's view and progress dialog, and the helpers the pages share.
 */
public abstract class BaseFrameFragment extends BackHandledFragment implements View.OnClickListener, XListView.IXListViewListener {

    protected ApiClient apiClient;
    protected Activity activity;
    protected View myView;
    protected MyProgressDialog2 myProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (apiClient == null) {
            initApiClient();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
    }

    private void initApiClient() {
        apiClient = new ApiClient(activity, new ApiClient.OnApiClientListener() {
            @Override
            public String getApiUrl() {
                return "https://api-android.example/api";
            }

            @Override
            public String getToken() {
                return SESSION.getInstance().token;
            }

            @Override
            public void beforeAjaxPost(JSONObject requestInfo, String url, boolean inBackground) {

            }

            // A null reply is a network failure: no callback follows it, so the dialog closes here
            // and the page is told through onRequestFailed.
            @Override
            public void afterAjaxPost(JSONObject result, String url, boolean inBackground) {
                try {
                    if (result == null) {
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        onRequestFailed();
                        toast("网络错误，请检查网络设置");
                        return;
                    }
                    if (result.getInt("status") == 0) {
                        toast(result.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        String languageType = SharedPrefsUtil.getInstance(activity).getLanguageType();
        if (TextUtils.isEmpty(languageType) || languageType.equals("1")) {
            map.put("lang", "zh-tw");
        } else if (languageType.equals("0")) {
            map.put("lang", "zh-cn");
        }
        apiClient.updateRequestParams(map);
    }

    /**
     * Called when one of this page's requests failed and so gets no callback.
     */
    protected void onRequestFailed() {
    }

    protected void toast(String text) {
        ToastView toastView = new ToastView(activity, text);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    /**
     * Opens the page in a new PopActivity.
     */
    public void startActivityWithFragment(BackHandledFragment pFragment) {
        PopActivity.gCurrentFragment = pFragment;
        startActivity(new Intent(getActivity(), PopActivity.class));
    }

    public APP getApp() {
        return APP.getInstance();
    }

    /**
     * Each rule is {message string, text view id[, minimum length]}: the first field that is empty
     * or shorter than its minimum shows its message, and false is returned.
     */
    protected boolean validateRules(int[][] rules) {
        for (int[] rule : rules) {
            String text = ((TextView) getView().findViewById(rule[1])).getText().toString().trim();
            if (text.length() == 0 || (rule.length > 2 && text.length() < rule[2])) {
                toast(getString(rule[0]));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
