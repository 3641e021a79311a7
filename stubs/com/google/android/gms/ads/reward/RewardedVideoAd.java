// Stand-in for the AdMob rewarded video ad (not served here): loads silently and never shows.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private boolean loaded;

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public void resume(Context c) {}

    public void pause(Context c) {}

    public void destroy(Context c) {}
}
