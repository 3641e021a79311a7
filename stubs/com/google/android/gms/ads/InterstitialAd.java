// Stand-in for the AdMob interstitial (not served here): a load succeeds with a blank ad, a show closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private a_2 listener;
    private boolean loaded;

    public InterstitialAd(Context c) {}

    public void setAdUnitId(String id) {}

    public void setAdListener(a_2 l) {
        listener = l;
    }

    public void loadAd(c_2 request) {
        loaded = true;
        if (listener != null) listener.a();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.c();
            listener.b();
        }
    }
}
