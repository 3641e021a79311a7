// Stand-in for the AdMob rewarded video ad (not served here): loads silently and never shows.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.c_2;

public class b_2 {
    private boolean loaded;

    public void a(String adUnitId, c_2 request) {
        loaded = true;
    }

    public void b(Context c) {}

    public void a(Context c) {}

    public void c(Context c) {}
}
