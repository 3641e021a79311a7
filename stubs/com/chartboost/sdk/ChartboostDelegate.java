// Stand-in for the Chartboost delegate (not served here): empty hooks.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}

    public void didDismissInterstitial(String location) {}
}
