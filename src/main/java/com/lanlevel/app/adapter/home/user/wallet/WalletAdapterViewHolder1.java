package com.lanlevel.app.adapter.home.user.wallet;

import android.widget.TextView;

/**
 * Child views of the wallet_header row.
 */
class WalletAdapterViewHolder1 {
    TextView mJiFenNum;
    TextView tvZfMethod;
}
