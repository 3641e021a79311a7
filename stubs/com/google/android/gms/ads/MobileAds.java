// Stand-in for MobileAds of the AdMob SDK (not served here): init does nothing, rewarded ads are inert.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context c, String appId) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context c) {
        return new RewardedVideoAd();
    }
}
