// Stand-in for the Audience Network banner (not served here): a load succeeds at once with a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context c, String placementId, AdSize size) {
        super(c);
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd() {
        if (listener != null) listener.onAdLoaded(this);
    }
}
