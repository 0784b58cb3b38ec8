/*
 * Drives GoogleBilling2 under Robolectric through a listener that appends one string per callback
 * to a shared list, so a single list comparison checks both which callbacks fire and their order.
 * With two SKUs set, launching one must report setup true, a query of 2 items and an unpaid
 * result, with no verify or consume entry. Launching a SKU outside the list must throw
 * IllegalStateException.
 */
package com.lanlevel.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleBilling2Test {

    @Test
    public void aPurchaseReportsNotPaidAndIsNeverVerified() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        GoogleBilling2 billing = new GoogleBilling2();
        billing.billingClientCreate(activity, new GoogleBilling2.OnABillingListener() {
            public void onQuerySuccess(List<SkuDetails> skuDetails) { events.add("query " + skuDetails.size()); }
            public void onSetupSuccess(boolean success) { events.add("setup " + success); }
            public void onPaid(boolean success) { events.add("paid " + success); }
            public void VerifyPurchases(Purchase purchase) { events.add("verify"); }
            public void onConsumeSuccess(boolean isSuccess) { events.add("consume"); }
        });
        // The reported query count follows this list: two SKUs here give the expected "query 2"
        // event.
        billing.setSkuList(Arrays.asList("coin_60", "coin_120"));
        billing.launchBillingFlow(activity, "coin_120");

        assertEquals(Arrays.asList("setup true", "query 2", "paid false"), events);
        // Stays false, failing the test, if the call returns normally; any other exception type
        // escapes and fails the test as well.
        boolean unknownSkuThrows = false;
        try {
            billing.launchBillingFlow(activity, "coin_999");
        } catch (IllegalStateException e) {
            unknownSkuThrows = true;
        }
        assertTrue(unknownSkuThrows);
    }
}
