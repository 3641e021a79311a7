// Stand-in for Play Billing SkuDetails (not served here): a view over the product's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only six product fields can be read here; Play Billing's SkuDetails also offers getOriginalJson
 * and subscription-period getters.
 */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getDescription() {
        return json.optString("description");
    }
}
