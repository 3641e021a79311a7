// Stand-in for the Play Billing BillingClientStateListener (not served here).
package com.android.billingclient.api;

import p.b.a.a.g;

public interface BillingClientStateListener {
    void onBillingSetupFinished(g result);

    void onBillingServiceDisconnected();
}
