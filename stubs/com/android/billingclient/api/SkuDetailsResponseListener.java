// Stand-in for the Play Billing SkuDetailsResponseListener (not served here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list);
}
