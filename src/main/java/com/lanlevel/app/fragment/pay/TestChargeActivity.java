/*
 * Shows the coin recharge screen and runs an in-app purchase through Google Play billing, with
 * server checks before and after. onCreate binds views, sets up ApiClient and requests the coin
 * item list. Its reply and then the public settings reply fill the grid with items whose os is "2"
 * and give their keyid values to GoogleBilling2. The buy text asks the server for an iap_result,
 * then launches billing for the selected keyid. VerifyPurchases sends the purchase back to the
 * server with that iap_result; once the server accepts it, the purchase is consumed, the user is
 * reloaded and the result code becomes 6.
 */
package com.lanlevel.app.fragment.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.CoinHandleInAppPayNotifyRequest;
import com.quanenor.api.request.CoinPayRequest;
import com.quanenor.api.request.PublicSettingsRequest;
import com.quanenor.api.request.UserCoin_itemRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.CoinHandleInAppPayNotifyResponse;
import com.quanenor.api.response.CoinPayResponse;
import com.quanenor.api.response.PublicSettingsResponse;
import com.quanenor.api.response.UserCoin_itemResponse;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.Coin_itemTable;
import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.wallet.ChargeAdapter;
import com.lanlevel.app.common.GoogleBilling2;
import com.lanlevel.app.fragment.MyBook2Fragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.wxapi.WXPayEntryActivity;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.ACache;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiClient replies reach callback only for the coin item request started in onCreate, because the
 * other requests pass their own anonymous listeners. Billing events from GoogleBilling2 arrive in
 * the on... methods and in VerifyPurchases.
 */
public class TestChargeActivity extends FragmentActivity implements ApiClient.OnSuccessListener, WXPayEntryActivity.OnWXPayEntryListener, GoogleBilling2.OnABillingListener {
    private String TAG = "MyLog1";
    @BindView(R.id.gv_charge_list)
    MyGridView gvChargeList;
    @BindView(R.id.cb_zfb_notice)
    CheckBox cbZfbNotice;
    @BindView(R.id.rl_zfb_pay)
    RelativeLayout rlZfbPay;
    @BindView(R.id.cb_wechat_notice)
    CheckBox cbWechatNotice;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.tv_read_now)
    TextView tvReadNow;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.top_menu_text_title)
    TextView topMenuTextTitle;
    @BindView(R.id.toprightbtn)
    TextView toprightbtn;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cb_google_notice)
    CheckBox cbGoogleNotice;
    @BindView(R.id.rl_google_pay)
    RelativeLayout rlGooglePay;
    @BindView(R.id.ll_online_pay)
    LinearLayout llOnlinePay;
    private GoogleApiClient client;
    private String mParam1;
    String  mParam2;
    PublicSettingsRequest publicSettingsRequest;
    PublicSettingsResponse publicSettingsResponse;
    UserCoin_itemRequest userCoinItemRequest;
    UserCoin_itemResponse userCoinItemResponse;
    /**
     * The adapter was built with this one list instance. initUI clears and refills it rather than
     * replacing it, so notifyDataSetChanged is enough to show new items, and doGooglePay indexes
     * into it using the adapter's selection.
     */
    ArrayList<Coin_itemTable> coinItemTableList;

    ChargeAdapter chargeAdapter;
    MyProgressDialog2 myProgressDialog;
    CoinHandleInAppPayNotifyRequest coinHandleInAppPayNotifyRequest;

    private String mPremiumUpgradePrice;
    private String mGasPrice;
    private static final int GOOGLE_PAY_FLAG = 3;
    ApiClient apiClient;
    private ArrayList<Coin_itemTable> tempCoinTable;

    /**
     * Its client is started in initGooglePay, given product ids in initUI, used to purchase and
     * consume, and released in onDestroy.
     */
    private GoogleBilling2 mGoogleBinlling2 = new GoogleBilling2();
    /**
     * Set after the first non-empty product id list goes to the billing helper, so later initUI
     * runs in this activity don't send it again.
     */
    private boolean isQueryedSku = false;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the CoinPay reply in doGooglePay and read in VerifyPurchases, so a purchase is
     * reported with the value from the latest buy request.
     */
    private String iap_result;
    /**
     * The result a closing screen gives its caller: 7 (closed), or 6 once a recharge has gone
     * through, which tells the reader to retry its chapter.
     */
    private int chargeResult = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_test_charge);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Only whether it is empty matters: when it isn't, the back button and a rejected purchase
        // call setResult before finishing.
        mParam2 = intent.getStringExtra("mParam2");
        initApiclient();
        CallbackManager.Factory.create();
        tempCoinTable = new ArrayList<>();
        topMenuTextTitle.setText(getString(R.string.charge_title));
        cbZfbNotice.setChecked(false);
        cbWechatNotice.setChecked(false);
        initData();
        myProgressDialog = new MyProgressDialog2(this, getString(R.string.loading));
        // Shown before the item list request; the public settings callback dismisses it, or
        // afterAjaxPost does when a reply has status 0.
        myProgressDialog.show();
        userCoinItemRequest = new UserCoin_itemRequest();
        apiClient.doUserCoin_item(userCoinItemRequest, this);
        initCheck();
        // If Play services are unavailable, the billing client is never started and a toast says
        // so; doGooglePay repeats this check before each purchase.
        initGooglePay();

    }

    private void initGooglePay() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            mGoogleBinlling2.billingClientCreate(this, this);
        } else {
            ToastView.showMessage(this, "手机没有安装google play 商店");

        }
    }

    private void initData() {
        coinItemTableList = new ArrayList<>();
        chargeAdapter = new ChargeAdapter(coinItemTableList, this);
        gvChargeList.setAdapter(chargeAdapter);
    }

    /**
     * Called from the public settings callback, so taps only change the selection once items are
     * loaded. The position is stored in the adapter, and doGooglePay reads it.
     */
    private void initClick() {
        gvChargeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (chargeAdapter != null) {
                    chargeAdapter.setSelect(position);
                    chargeAdapter.notifyDataSetChanged();
                }


            }
        });

    }

    /**
     * The three notice boxes behave like radio buttons: checking one unchecks the other two. The
     * unchecks fire the listeners again with isChecked false, which do nothing, so the calls don't
     * loop.
     */
    private void initCheck() {
        cbZfbNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (isChecked) {
                    cbWechatNotice.setChecked(false);
                    cbGoogleNotice.setChecked(false);
                }
            }
        });
        cbWechatNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (isChecked) {
                    cbZfbNotice.setChecked(false);
                    cbGoogleNotice.setChecked(false);
                }
            }
        });
        cbGoogleNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (isChecked) {
                    cbZfbNotice.setChecked(false);
                    cbWechatNotice.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleBinlling2.onDestroy();

    }

    @OnClick(R.id.tv_read_now)
    public void onClick() {
        doGooglePay();


    }

    /**
     * Buys in two stages. A CoinPay request registers the chosen item with the server and returns
     * iap_result, and only inside that reply is the Play billing flow launched. Returns early with
     * a message when Play services are missing or no items are loaded.
     */
    public void doGooglePay() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
        } else {
            ToastView.showMessage(this, "手机没有安装google play 商店");
            return;
        }
        if (coinItemTableList == null || coinItemTableList.size() == 0) {
            toast("暂无支付的条目");
            return;
        }
        if (myProgressDialog != null) {
            myProgressDialog.show();
        }
        CoinPayRequest coinPayRequest = new CoinPayRequest();
        coinPayRequest.debug = "1";
        // With one item, index 0 is used and the adapter is not asked. With more, the adapter's
        // selection picks the item, so selection 1 among three items sends the second item's id.
        if (coinItemTableList.size() == 1) {
            coinPayRequest.id = coinItemTableList.get(0).id;
        } else {
            coinPayRequest.id = coinItemTableList.get(chargeAdapter.getSelect()).id;
        }
        coinPayRequest.pays = "7";
        apiClient.doCoinPay(coinPayRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {

                // The reply can arrive after the user has left, and returning here keeps it from
                // touching a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                CoinPayResponse coinPayResponse = new CoinPayResponse(jsonObject);
                // Kept in a field because the purchase comes back later through VerifyPurchases,
                // which must send this same value.
                iap_result = coinPayResponse.data.iap_result;


                Log.i(TAG, "开始购买");
                String itemSku = iap_result;
                // The same index rule as the request above picks the keyid. That keyid is the
                // product id that initUI gave the billing helper.
                if (coinItemTableList.size() == 1) {
                    purchaseId = coinItemTableList.get(0).keyid;
                } else {
                    purchaseId = coinItemTableList.get(chargeAdapter.getSelect()).keyid;
                }
                // Any exception while launching becomes a short toast, and no purchase starts.
                try {
                    mGoogleBinlling2.launchBillingFlow(TestChargeActivity.this, purchaseId);
                } catch (Exception e) {
                    ToastCompat.makeText(TestChargeActivity.this, "无法完成谷歌支付", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Every request gets the session token and base URL from the listener below. A lang parameter
     * is added from the saved language type.
     */
    private void initApiclient() {
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void beforeAjaxPost(JSONObject jsonObject, String s, boolean b) {

            }

            @Override
            public void afterAjaxPost(JSONObject jsonObject, String s, boolean b) {
                try {
                    // A null reply shows a network error toast. A status other than 0 returns here
                    // and leaves the dialog to the request's own callback. Status 0 shows the
                    // server's result text and dismisses the dialog.
                    if (jsonObject == null) {
                        toast("网络错误，请检查网络设置");
                        return;
                    }
                    if (jsonObject.getInt("status") != 0) {
                        return;
                    }
                    toast(jsonObject.getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    if (myProgressDialog != null) {
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getToken() {
                return SESSION.getInstance().token;
            }

            @Override
            public String getApiUrl() {
                return "https://api.app.example/api";
            }
        });
        Map<String, String> map = new HashMap<>();
        // A type of "0" sends zh-cn and "1" sends zh-tw. Any other value, or an empty one, sends
        // no lang parameter.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType())) {
            if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("0")) {
                map.put("lang", "zh-cn");

            } else if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanguageType().equals("1")) {
                map.put("lang", "zh-tw");
            }
        }
        apiClient.updateRequestParams(map);


    }

    /**
     * Any exception while building or showing the centered toast is ignored.
     */
    protected void toast(String message) {
        try {
            ToastView toast = new ToastView(this, message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {

        }
    }

    /**
     * Reply to the coin item list request. Only status "1" goes on to the public settings request;
     * for any other status nothing more is requested.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        userCoinItemResponse = new UserCoin_itemResponse(jsonObject);
        if (userCoinItemResponse.status.equals("1")) {
            publicSettingsRequest = new PublicSettingsRequest();
            apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    publicSettingsResponse = new PublicSettingsResponse(jsonObject);
                    // initUI needs both replies: the item list passed in, and
                    // publicSettingsResponse for the review flag.
                    initUI(userCoinItemResponse);
                    initClick();

                }
            });
        }
    }

    /**
     * Hides rlZfbPay when is_android_review is "1". Keeps only items with os "2", copies them into
     * the adapter's list, picks a default selection and shows the point text in tvTip.
     */
    private void initUI(UserCoin_itemResponse coinItemResponse) {
        if (!publicSettingsResponse.data.is_android_review.equals("1")) {
            rlZfbPay.setVisibility(View.VISIBLE);
        } else {
            rlZfbPay.setVisibility(View.GONE);

        }
        tempCoinTable.clear();
        for (int i = 0; i < coinItemResponse.data.coin_item_list.size(); i++) {
            if (coinItemResponse.data.coin_item_list.get(i).os.equals("2")) {

                tempCoinTable.add(coinItemResponse.data.coin_item_list.get(i));


            }
        }

        // 谷歌支付id集合
        if (!isQueryedSku && !tempCoinTable.isEmpty()) {
            List<String> skuList = new ArrayList<>();
            for (int i = 0; i < tempCoinTable.size(); i++) {
                skuList.add(tempCoinTable.get(i).keyid);

            }
            mGoogleBinlling2.setSkuList(skuList);

            isQueryedSku = true;
        }

        coinItemTableList.clear();
        coinItemTableList.addAll(tempCoinTable);
        // One item starts at position 0. Two or more start at position 1, so with three items the
        // second cell is selected. An empty list sets no selection.
        if (coinItemTableList.size() != 0) {
            if (coinItemTableList.size() == 1) {
                chargeAdapter.setSelect(0);
            } else {
                chargeAdapter.setSelect(1);
            }
        }
        chargeAdapter.notifyDataSetChanged();
        tvTip.setText(coinItemResponse.data.point);
    }


    @OnClick(R.id.iv_back)
    public void clickBack() {//点返回时
        // The result is set only when mParam2 is non-empty; otherwise the screen simply closes.
        if (!TextUtils.isEmpty(mParam2) && !mParam2.equals("")) {
            setResult(chargeResult);
            finish();
        } else {
            finish();
        }
    }


    /**
     * Modal message whose single OK button only closes it.
     */
    void alert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.i(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    private void log(String s) {
        Log.i("billing", s);
    }

    /**
     * Only logs the returned product details, or that none came back; the grid is not fed from
     * here.
     */
    @Override
    public void onQuerySuccess(List<SkuDetails> skuDetails) {
        if (skuDetails.isEmpty()) {
            log("onQuerySuccess: " + "为空");
        } else {
            for (SkuDetails s : skuDetails) {
                log("onQuerySuccess2: " + " " + s.toString());
            }
        }
    }

    @Override
    public void onSetupSuccess(boolean success) {
        log("初始化成功失败:" + success);
    }

    @Override
    public void onPaid(boolean success) {


    }

    /**
     * The billing helper calls this with a completed purchase. It sends the iap_result stored by
     * doGooglePay, together with the purchase's original JSON and signature, to the server. It
     * consumes the purchase only after the server's verdict comes back.
     */
    @Override
    public void VerifyPurchases(Purchase purchases) {
        log("购买成功");
        try {
            log("json:" + purchases.getOriginalJson());
            log("sign:" + purchases.getSignature());
            log("iap_result:" + iap_result);

            if (myProgressDialog != null) {
                myProgressDialog.show();
            }
            coinHandleInAppPayNotifyRequest = new CoinHandleInAppPayNotifyRequest();
            coinHandleInAppPayNotifyRequest.iap_result = iap_result;
            coinHandleInAppPayNotifyRequest.iap_data = purchases.getOriginalJson();
            coinHandleInAppPayNotifyRequest.iap_signature = purchases.getSignature();
            apiClient.doCoinHandleInAppPayNotify(coinHandleInAppPayNotifyRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jsonObject) {
                    if (isFinishing()) {
                        return;
                    }
                    CoinHandleInAppPayNotifyResponse coinHandleInAppPayNotifyResponse = new CoinHandleInAppPayNotifyResponse(jsonObject);
                    // Status "1" is acceptance. Only then is the purchase consumed, so a rejected
                    // purchase stays unconsumed with Play billing.
                    if (coinHandleInAppPayNotifyResponse.status.equals("1")) {

                        mGoogleBinlling2.consumePurchase(purchases);
                        // The user is reloaded so that the cached user data reflects the recharge.
                        UserGetRequest userGetRequest = new UserGetRequest();
                        apiClient.doUserGet(userGetRequest, new ApiClient.OnSuccessListener() {
                            @Override
                            public void callback(JSONObject jsonObject) {
                                if (isFinishing()) {
                                    return;
                                }
                                UserGetResponse userGetResponse = new UserGetResponse(jsonObject);
                                if (!userGetResponse.isSuccess()) {
                                    userGetResponse.doFailPrompt(TestChargeActivity.this, getString(R.string.baseinfo_failed));
                                    return;
                                }
                                // Stores the fresh user in ACache under MyBook2Fragment's key and
                                // in shared prefs, then posts 1 on EventBus for its subscribers.
                                ACache.get(TestChargeActivity.this).put(MyBook2Fragment.cache_key_user, userGetResponse);
                                SharedPrefsUtil.getInstance(TestChargeActivity.this).putUser(userGetResponse.data);
                                EventBus.getDefault().post(1);
                                myProgressDialog.dismiss();
                                // The result is set at once and clickBack later returns the same
                                // value; the screen stays open behind the alert.
                                chargeResult = 6;
                                setResult(chargeResult);
                                alert("充值成功");
                            }
                        });
                    } else {
                        // After a rejection the screen closes, with result 7 when mParam2 is
                        // non-empty and with no result otherwise.
                        alert("充值校驗失敗");
                        if (!TextUtils.isEmpty(mParam2) && !mParam2.equals("")) {
                            setResult(7);
                            finish();
                        } else {
                            finish();
                        }

                    }
                }
            });


        } catch (Exception e) {
            // Exceptions while building or sending the notify request are only logged.
            log("ServerCheckSecurityBack:" + e.getMessage());

        }

    }

    @Override
    public void onConsumeSuccess(boolean isSuccess) {
        log("消耗成功");

    }


    /**
     * Static, so all instances of this activity share it. doGooglePay sets it to the keyid passed
     * to the billing flow.
     */
    static String purchaseId = "";
}
