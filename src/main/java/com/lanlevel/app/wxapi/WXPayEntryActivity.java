package com.lanlevel.app.wxapi;

import android.app.Activity;

/**
 * The WeChat pay result screen. The app pays through Google Play, so nothing starts it; the recharge
 * screens implement its listener.
 */
public class WXPayEntryActivity extends Activity {

    public interface OnWXPayEntryListener {
        void onPaid(boolean success);
    }
}
