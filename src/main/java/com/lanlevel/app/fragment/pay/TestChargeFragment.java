/*
 * Shows a grid of recharge items with three payment checkboxes, of which at most one stays
 * checked, and a pay button. Creating the view shows a loading dialog and requests the coin items.
 * A successful reply (status "1") triggers a public-settings request. Its reply dismisses the
 * dialog, fills the grid with the items whose os is "2", and only then enables item taps. The pay
 * button branches on which checkbox is checked, using the grid index last tapped. The back button
 * sets result 7 on the activity when the second argument is non-empty.
 */
package com.lanlevel.app.fragment.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.PublicSettingsRequest;
import com.quanenor.api.request.UserCoin_itemRequest;
import com.quanenor.api.response.PublicSettingsResponse;
import com.quanenor.api.response.UserCoin_itemResponse;
import com.quanenor.api.table.Coin_itemTable;
import com.lanlevel.app.R;
import com.lanlevel.app.adapter.home.user.wallet.ChargeAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TestChargeFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, WXPayEntryActivity.OnWXPayEntryListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Unbinder unbinder;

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
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cb_google_notice)
    CheckBox cbGoogleNotice;
    @BindView(R.id.rl_google_pay)
    RelativeLayout rlGooglePay;


    private String TAG = "MyLog1";

    //支付
    private static final int SDK_PAY_FLAG = 1;

    //查询
    private static final int SDK_CHECK_FLAG = 2;

    //GOOGLE支付
    private static final int GOOGLE_PAY_FLAG = 3;

    private String mParam1;
    private String mParam2;

    ChargeAdapter chargeAdapter;
    /**
     * Backing list handed to chargeAdapter in initData; initUI clears and refills this same list
     * in place, so the adapter shows new items without being rebuilt.
     */
    ArrayList<Coin_itemTable> coinItemTableList;

    UserCoin_itemRequest userCoinItemRequest;
    UserCoin_itemResponse userCoinItemResponse;
    PublicSettingsResponse publicSettingsResponse;
    PublicSettingsRequest publicSettingsRequest;
    private String mGasPrice;
    private String mPremiumUpgradePrice;
    private ArrayList<Coin_itemTable> tempCoinTable;
    /**
     * Index of the grid item last tapped, 0 until a tap happens, so the first filtered item counts
     * as selected by default.
     */
    private int position = 0;

    public TestChargeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, which clickBack treats the same as an empty
        // string.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.f_test_charge, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before the request so that initUI, which clears it, always finds a list.
        tempCoinTable = new ArrayList<>();
        topMenuTextTitle.setText(getContext().getString(R.string.charge_title));
        cbZfbNotice.setChecked(false);
        cbWechatNotice.setChecked(false);
        // The adapter must exist before the request goes out, because the callback chain fills its
        // list and notifies it.
        initData();
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.loading_text));
        myProgressDialog.show();
        userCoinItemRequest = new UserCoin_itemRequest();
        // This fragment is the listener, so the reply arrives in callback below, which chains the
        // settings request.
        apiClient.doUserCoin_item(userCoinItemRequest, this);
        initCheck();
        initGooglePay();
        return view;
    }


    private void initData() {
        //充值方式数据
        coinItemTableList = new ArrayList<>();
        chargeAdapter = new ChargeAdapter(coinItemTableList, getContext());
        gvChargeList.setAdapter(chargeAdapter);
    }

    /**
     * Registered only after data has loaded, so taps before then change nothing; the parameter
     * shadows the field, hence the qualified assignment.
     */
    private void initClick() {
        gvChargeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chargeAdapter != null) {
                    TestChargeFragment.this.position = position;
                    chargeAdapter.setSelect(position);
                    chargeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Checking any box unchecks the other two. Those unchecks fire listeners with isChecked false,
     * which do nothing, so there is no cascade.
     */
    private void initCheck() {
        cbZfbNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbWechatNotice.setChecked(false);
                    cbGoogleNotice.setChecked(false);
                }
            }
        });
        cbWechatNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cbZfbNotice.setChecked(false);
                    cbGoogleNotice.setChecked(false);
                }
            }
        });
        cbGoogleNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_read_now)
    public void onClick() {
        // When several are somehow checked, cb_wechat_notice wins, then cb_zfb_notice, and
        // cb_google_notice is handled only as the last branch.
        if (cbZfbNotice.isChecked() || cbWechatNotice.isChecked() || cbGoogleNotice.isChecked()) {
            if (cbWechatNotice.isChecked()) {
                //微信支付充值
                toast("微信支付");
            } else if (cbZfbNotice.isChecked()){
                //支付宝支付充值
               toast("支付宝支付");
            } else{
                Log.i(TAG, "开始购买");
                // Reads the key of the item at the selected index, for example the third filtered
                // item after a tap at position 2.
                String keyid = coinItemTableList.get(position).keyid;

            }
        } else {
            toast("请选择支付方式");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastView.showMessage(getContext(),"支付成功");
        // Only request code 1001 is inspected; the response code defaults to 0 when the extra is
        // absent.
        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            Log.i("MyLog1", "responseCode：：" + " " + responseCode);
            Log.i("MyLog1", "purchaseData：：" + " " + purchaseData);
            Log.i("MyLog1", "dataSignature：：" + " " + dataSignature);
            if (resultCode == Activity.RESULT_OK) {
                // The user bought a product.
                try {
                    // A malformed string, or one lacking productId, raises JSONException, which is
                    // logged and not rethrown.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    System.out.println("You have bought the " + sku + ". Excellent choice,adventurer!");
                }
                catch (JSONException e) {
                    Log.i("MyLog1","Failed to parse purchase data.");
                    System.out.println("Failed to parse purchase data.");
                    e.printStackTrace();
                }
            }
        }
    }

    private void initGooglePay(){

    }
    
    private void initRequery(){

    }

    @Override
    public void onPaid(boolean success) {

    }

    @Override
    public void callback(JSONObject jObject) {
        userCoinItemResponse = new UserCoin_itemResponse(jObject);
        // Any status other than "1" stops here, and no settings request is made.
        if (userCoinItemResponse.status.equals("1")) {
            publicSettingsRequest = new PublicSettingsRequest();
            apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject jObject) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    publicSettingsResponse = new PublicSettingsResponse(jObject);
                    // publicSettingsResponse must be assigned before initUI, which reads its
                    // review flag.
                    initUI(userCoinItemResponse);
                    initClick();
                }
            });
        }
    }

    private void initUI(UserCoin_itemResponse response) {

        // A flag of "1" hides the rl_zfb_pay row; any other value shows it.
        if (publicSettingsResponse.data.is_android_review.equals("1")) {
            rlZfbPay.setVisibility(View.GONE);
        } else {
            rlZfbPay.setVisibility(View.VISIBLE);
        }

        tempCoinTable.clear();

        // Keeps only items whose os is "2": for items with os "2", "1", "2" the grid gets the
        // first and third, in their original order.
        for (int i = 0; i < response.data.coin_item_list.size(); i++) {
            if (response.data.coin_item_list.get(i).os.equals("2")){
                tempCoinTable.add(response.data.coin_item_list.get(i));
            }
        }

        // The list is refilled in place rather than reassigned, because chargeAdapter holds this
        // same list.
        coinItemTableList.clear();
        coinItemTableList.addAll(tempCoinTable);
        chargeAdapter.notifyDataSetChanged();
        // The point text from the coin-item reply becomes the tip label.
        tvTip.setText(response.data.point);
        initRequery();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {

        // TextUtils.isEmpty already covers both null and "", so the second test adds nothing to
        // the check.
        if(TextUtils.isEmpty(mParam2) || mParam2.equals("")) {
            getActivity().finish();
        } else {
            // Result code 7 tells the calling activity that this screen was opened with a second
            // argument.
            getActivity().setResult(7);
            getActivity().finish();
        }

    }
}
