// Stand-in for the Audience Network ad listener (not served here).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError e);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
