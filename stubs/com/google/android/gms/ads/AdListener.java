// Stand-in for the AdMob AdListener (not served here): every callback is an empty hook.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int code) {}

    public void onAdClosed() {}

    public void onAdOpened() {}

    public void onAdClicked() {}
}
