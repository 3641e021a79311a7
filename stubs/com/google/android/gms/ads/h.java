// Stand-in for MobileAds of the AdMob SDK (not served here): init does nothing, rewarded ads are inert.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.b_2;

public class h {
    public static void a(Context c, String appId) {}

    public static b_2 a(Context c) {
        return new b_2();
    }
}
