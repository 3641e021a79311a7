// Stand-in for the AdMob banner (not served here): a load succeeds at once with a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context c) {
        super(c);
    }

    public AdView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdLoaded();
    }
}
