/*
 * Packs the arguments of a SKU details query into a Runnable. BillingManager.executeRequest can
 * run it at once or queue it until setup succeeds.
 */
package app.main.core.common.shared.billing;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Asks billing for the details of these SKUs once the client is connected.
 */
public class SkuQueryTask implements Runnable {
    private final BillingManager billingManager;
    private final List<String> skuIds;
    private final String type;
    private final SkuDetailsResponseListener listener;

    public SkuQueryTask(BillingManager billingManager, List<String> skuIds, String type, SkuDetailsResponseListener listener) {
        this.billingManager = billingManager;
        this.skuIds = skuIds;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Fetches the client on each run; the listener receives the details asynchronously.
        billingManager.getClient().querySkuDetailsAsync(type, skuIds, listener);
    }
}
