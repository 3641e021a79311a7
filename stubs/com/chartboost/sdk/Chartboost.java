// Stand-in for the Chartboost SDK (not served here): caching succeeds at once, a show dismisses at once.
package com.chartboost.sdk;

import android.app.Activity;
import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity a, String appId, String signature) {}

    public static void onCreate(Activity a) {}

    public static void onStart(Activity a) {}

    public static void onResume(Activity a) {}

    public static void onPause(Activity a) {}

    public static void onStop(Activity a) {}

    public static void onDestroy(Activity a) {}

    /**
     * Always false here, whereas Chartboost returns true when pressing back closes an ad on
     * screen.
     */
    public static boolean onBackPressed() {
        return false;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
        cached.add(location);
        if (delegate != null) delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location) && delegate != null) delegate.didDismissInterstitial(location);
    }
}
