/*
 * Holds the row views of a recharge package cell so a recycled row is rebound without searching by
 * id again.
 */
package com.lanlevel.app.adapter.home.user.wallet;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.app.view.RotateTextView;

class ChargeAdapterViewHolder {
    TextView tvContent;
    TextView tv_coin;
    TextView tvPrice;
    LinearLayout llBg;
    RotateTextView rtvtag;
}
