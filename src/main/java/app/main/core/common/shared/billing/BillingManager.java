/*
 * Wraps a billing client whose connection starts in the constructor. Requests given to
 * executeRequest run at once when connected and otherwise wait in a queue. A successful setup
 * queries owned subscriptions, sets the purchased and ads-blocked flags, notifies the state
 * listener and then drains the queue. A failed setup or a dropped connection clears the connected
 * flag and asks the retry listener to retry.
 */
package app.main.core.common.shared.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.pelrorex.live.football.tv.billing.BillingState;
import com.pelrorex.live.football.tv.utils.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects the billing client, runs requests once it is connected and records what the user has
 * bought. A lost connection asks the screen to retry.
 */
public class BillingManager implements BillingClientStateListener {
    public static final Map<String, List<String>> skuIdsByType = new HashMap<>();

    static {
        // The "subs" type lists the three subscription SKUs that a query can ask for.
        skuIdsByType.put("subs", Arrays.asList("remove_ads_weekly", "remove_ads_monthly", "remove_ads_yearly"));
    }

    private final BillingClient client;
    private final BillingStateListener stateListener;
    private final BillingRetryListener retryListener;
    /**
     * Holds requests made while not connected; they run in order and are cleared once setup
     * succeeds.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean connected;

    /**
     * One object serves as both listeners, so the bounds require T to implement both interfaces.
     */
    public <T extends BillingRetryListener & BillingStateListener> BillingManager(Activity activity, T listener) {
        stateListener = listener;
        retryListener = listener;
        client = new BillingClient(activity);
        client.startConnection(this);
    }

    public BillingClient getClient() {
        return client;
    }

    public void executeRequest(Runnable request) {
        if (connected) {
            request.run();
        } else {
            pending.add(request);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Response code 0 counts as success; any other code leaves queued requests waiting.
        connected = result.getResponseCode() == 0;
        if (!connected) {
            retryListener.onBillingRetry();
            return;
        }
        // Any owned subscription marks the user as purchased, which also blocks ads.
        BillingState.isPurchased = !client.queryPurchases("subs").isEmpty();
        AppState.adsBlocked = BillingState.isPurchased;
        stateListener.onBillingReady();
        // Runs after onBillingReady, so the listener has already been told when queued requests
        // run.
        for (Runnable request : pending) request.run();
        pending.clear();
    }

    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
        retryListener.onBillingRetry();
    }
}
