/*
 * Starts TestChargeActivity with the Context held by the wallet adapter this listener was built
 * with.
 */
package com.lanlevel.app.adapter.home.user.wallet;

import android.content.Intent;
import android.view.View;

import com.lanlevel.app.fragment.pay.TestChargeActivity;

/**
 * The header's recharge row opens the recharge screen.
 */
class WalletAdapterClickListener implements View.OnClickListener {

    private WalletAdapter adapter;

    WalletAdapterClickListener(WalletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // mContext is read at the moment of the click, so whatever context the adapter holds then
        // is the one used.
        adapter.mContext.startActivity(new Intent(adapter.mContext, TestChargeActivity.class));
    }
}
