package com.lanlevel.app.adapter.home.user.wallet;

import android.widget.TextView;

/**
 * Child views of one item_wallet record.
 */
class WalletAdapterViewHolder2 {
    TextView mDay;
    TextView mTime;
    TextView mConsumeType;
    TextView mConsumeNum;
    TextView mConsumeContent;
}
