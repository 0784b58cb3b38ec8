/*
 * Connects a Play BillingClient and loads one-time product details. Both billingClientCreate and
 * setSkuList call querySkuDetails, and it runs only when the connection is ready and a list is
 * set, so those two calls can come in either order. The loaded details are what launchBillingFlow
 * searches. Purchase results go to the listener, which calls consumePurchase back, and every
 * outcome is reported through OnABillingListener.
 */
package com.lanlevel.app.common;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app purchases: connects, looks up the SKUs once both the connection and the list
 * are there, launches a purchase by SKU and consumes it once the server has accepted it.
 */
public class GoogleBilling2 implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    private OnABillingListener listener;
    /**
     * Written by the connection callbacks and read by querySkuDetails; a disconnect clears it, so
     * later queries do nothing until a setup succeeds again.
     */
    private boolean ready;
    private List<String> skuList;
    /**
     * Starts as an empty list rather than null, so launchBillingFlow before any query reaches its
     * exception instead of a NullPointerException.
     */
    private List<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();

    public void billingClientCreate(Activity activity, OnABillingListener pListener) {
        // Stored before connecting, because the setup result is delivered through it.
        listener = pListener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup is still reported, as false, and the query that follows returns
                // at once because ready is false.
                ready = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                listener.onSetupSuccess(ready);
                querySkuDetails();
            }

            @Override
            public void onBillingServiceDisconnected() {
                ready = false;
            }
        });
    }

    public void setSkuList(List<String> skus) {
        skuList = skus;
        querySkuDetails();
    }

    private void querySkuDetails() {
        // Example: if setSkuList runs before setup, ready is false and the call returns here; the
        // setup callback later calls this method again and the query runs.
        if (!ready || skuList == null) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A failed query or a null list keeps the earlier details and leaves the listener
                // uncalled.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    skuDetailsList = list;
                    listener.onQuerySuccess(list);
                }
            }
        });
    }

    /**
     * Throws when the SKU has not been found in the store.
     */
    public void launchBillingFlow(Activity activity, String sku) {
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(sku)) {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                return;
            }
        }
        throw new IllegalStateException("unknown sku " + sku);
    }

    /**
     * Each completed purchase goes to VerifyPurchases; anything else reports not paid.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase, or an OK result with no purchases, goes to
        // onPaid(false).
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Consuming is left to the listener, which calls consumePurchase after its check;
                // a one-time product that is not consumed stays owned and cannot be bought again.
                listener.VerifyPurchases(purchase);
            }
        } else {
            listener.onPaid(false);
        }
    }

    public void consumePurchase(Purchase purchase) {
        // Needs billingClientCreate to have run first, since billingClient is used here without a
        // null check.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only success or failure is passed on; the token in the reply is not.
                listener.onConsumeSuccess(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
            }
        });
    }

    public void onDestroy() {
        // The check lets onDestroy run even when billingClientCreate never did.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    public interface OnABillingListener {
        void onQuerySuccess(List<SkuDetails> skuDetails);

        void onSetupSuccess(boolean success);

        void onPaid(boolean success);

        void VerifyPurchases(Purchase purchase);

        void onConsumeSuccess(boolean isSuccess);
    }
}
