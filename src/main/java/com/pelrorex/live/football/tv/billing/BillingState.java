package com.pelrorex.live.football.tv.billing;

/**
 * Whether the user has bought a subscription; set from what billing reports.
 */
public class BillingState {
    public static boolean isPurchased;
}
