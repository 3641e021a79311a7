// Stand-in for the Play Billing client (not served here): connects at once, lists /billing/catalogue.json, owns nothing.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public class BillingClient {
    public static final List<String> purchasedSkus = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingClient(Context c) {}

    public void startConnection(BillingClientStateListener l) {
        main.post(() -> l.onBillingSetupFinished(new BillingResult(0)));
    }

    /**
     * Unlike Play Billing, which asks Google Play and reports failures in the BillingResult, this
     * stub filters a bundled catalogue and throws when the catalogue cannot be read.
     */
    public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing/catalogue.json")) {
            JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int n = 0; n < all.length(); n++) {
                SkuDetails d = new SkuDetails(all.getJSONObject(n).toString());
                if (skus.contains(d.getSku()) && type.equals(d.getType())) list.add(d);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /billing/catalogue.json", e);
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(0), list));
    }

    public List<String> queryPurchases(String type) {
        return new ArrayList<>(purchasedSkus);
    }
}
