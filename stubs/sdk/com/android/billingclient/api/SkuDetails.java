// Stand-in for Google Play billing's SkuDetails: a product, as JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;

    /**
     * Parsed only when read; Play billing parses here, throwing JSONException.
     */
    public SkuDetails(String jsonSkuDetails) {
        originalJson = jsonSkuDetails;
    }

    public String getSku() {
        try {
            return new JSONObject(originalJson).getString("productId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
