/*
 * Told once billing setup succeeds and the purchase flags are set.
 */
package app.main.core.common.shared.billing;

public interface BillingStateListener {
    void onBillingReady();
}
