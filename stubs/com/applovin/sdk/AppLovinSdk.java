// Stand-in for the AppLovin SDK (not served here): initialisation does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context c) {}
}
