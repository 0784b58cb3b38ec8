/*
 * Launch screen that builds the ApiClient, copies any stored session token into SESSION, and then
 * chooses where to go. When the intent carries showType 1 or 2 it opens PopActivity with a book
 * detail or a web page fragment. Otherwise it goes to BTCMainActivity, after half a second when no
 * session is stored, or once the user record has been fetched and saved when one is.
 * afterAjaxPost, shared by every request of this client, shows server and network errors as toasts
 * and on a null result moves straight to the main screen.
 */
package com.lanlevel.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    protected ApiClient apiClient;

    private static final int REQUEST_PERMISSION = 0;

    private String title = "";
    private String bookId = "";
    private String url = "";
    /**
     * Read from the "showType" extra, defaulting to -1 when the extra is absent.
     */
    private int showType = -1; //-1为默认 1为详情 2为网页
    private boolean mIsAppReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApiClient();
        initializeApp();
        mIsAppReady = false;
    }

    private void initializeApp() {
        String token = SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
        // Copied into SESSION because the client's getToken reads the token from there.
        if (token != null && SESSION.getInstance() != null) {
            SESSION.getInstance().token = token;
        } else {
            mIsAppReady = true;
        }

        title = getIntent().getStringExtra("title");
        bookId = getIntent().getStringExtra("bookId");
        url = getIntent().getStringExtra("url");
        showType = getIntent().getIntExtra("showType", -1);
        initLogin();

    }

    private void initLogin() {
        // Any showType other than -1 ends here; values other than 1 and 2 open nothing.
        if (showType != -1) {
            if (showType == 1) {
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(title, bookId, "-1");
                this.startActivityWithFragment(getApplicationContext(), fragment);
            } else if (showType == 2) {
                WebViewFragment fragment = WebViewFragment.newInstance(title, url, "-1");
                this.startActivityWithFragment(getApplicationContext(), fragment);
            }
            return;
        }
        // An empty stored session skips the user request; a stored one fetches the user first so
        // UserController holds fresh data before the main screen opens.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
            skipActivityLogin(1);
        } else {
            UserGetRequest request = new UserGetRequest();

            apiClient.doUserGet(request, new ApiClient.OnSuccessListener() {

                @Override
                public void callback(JSONObject result) {
                    UserGetResponse response = new UserGetResponse(result);

                    /* 更新user */
                    UserController.getInstance().setUserTable(response.data);

                    skipActivity(1);
                }
            });
        }
    }

    protected void toast(String text) {
        ToastView toastView = new ToastView(StartActivity.this, text);

        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Starts this activity with no extras, so showType stays -1 and the normal login path runs.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);

    }

    /**
     * Finishing removes the launch screen so back does not return to it.
     */
    private void skipActivity(int step) {
        Intent intent = new Intent(StartActivity.this, BTCMainActivity.class);
        startActivity(intent);

        finish();
    }

    private void skipActivityLogin(int step) {
        // The delay is step * 1000 / 2 milliseconds, so step 1 waits 500 ms before opening the
        // main screen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, BTCMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, (step * 1000) / 2);
    }


    private void initApiClient() {

        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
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

            @Override
            public void afterAjaxPost(JSONObject result, String url, boolean inBackground) {

                try {
                    // A null result counts as a network failure: a toast is shown and the app
                    // moves to the main screen anyway. A status of 0 shows the server's result
                    // text and stops here.
                    if (result == null) {
                        toast("网络错误，请检查网络设置");
                        skipActivity(1);
                        return;
                    }
                    int resultCode = result.getInt("status");
                    if (resultCode == 0) {
                        toast(result.getString("result"));
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        Map<String, String> map = new HashMap<String, String>();

        //设置语言
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType())) {
            map.put("lang", "zh-tw");
        } else {
            if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("0")) {
                map.put("lang", "zh-cn");
            } else if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("1")) {
                map.put("lang", "zh-tw");
            }
        }
        apiClient.updateRequestParams(map);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both outcomes of the permission request run initLogin, so denial does not block startup.
        if (requestCode == REQUEST_PERMISSION) {
            //如果用户同意授权
            if (grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initLogin();
            } else {
                initLogin();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 启动页面(start page) 在StartActivity中启动有外嵌Fragment的页面
     */
    public void startActivityWithFragment(Context pContext, BackHandledFragment pFragment) {
        // Set before starting PopActivity because its onCreate reads this static to add the first
        // page.
        PopActivity.gCurrentFragment = pFragment;
        startActivity(new Intent(pContext.getApplicationContext(), PopActivity.class));
    }

}
