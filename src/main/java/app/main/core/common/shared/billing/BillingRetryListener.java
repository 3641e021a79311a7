/*
 * Told when billing setup fails or its connection drops, so it can retry.
 */
package app.main.core.common.shared.billing;

public interface BillingRetryListener {
    void onBillingRetry();
}
