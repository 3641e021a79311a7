// Stand-in for the Audience Network interstitial (not served here): a load succeeds with a blank ad, a show closes at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context c, String placementId) {}

    public void setAdListener(InterstitialAdListener l) {
        listener = l;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
