/*
 * Loads and shows one full-screen ad for a provider chosen by name, matched case-insensitively.
 * load builds that provider's ad object, hooks its listener to report the load result and to call
 * the stored onClosed, then starts the load. show replaces onClosed and displays the ad if it is
 * ready, or calls onClosed at once. For chartboost the delegate is set on the SDK globally, so the
 * most recent Interstitial to load gets its callbacks.
 */
package com.pelrorex.live.football.tv.adsData

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ChartboostDelegate
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.pelrorex.live.football.tv.utils.AppConfig

/** One full-screen ad of a provider ("admob", "facebook" or "chartboost"): load, then show. */
class Interstitial(private val context: Context, private val provider: String) {
    private var admob: InterstitialAd? = null
    private var facebook: com.facebook.ads.InterstitialAd? = null
    /**
     * Starts as a no-op, so an ad closed before show is called does nothing.
     */
    private var onClosed: () -> Unit = {}

    /** Tells onResult whether the ad is ready; other providers are never ready. */
    fun load(onResult: (Boolean) -> Unit) {
        // An unknown provider reports false at once.
        when (provider.lowercase()) {
            "admob" -> admob = InterstitialAd(context).apply {
                setAdUnitId(AppConfig.interstitialAdUnitId)
                setAdListener(object : AdListener() {
                    override fun onAdLoaded() = onResult(true)
                    override fun onAdFailedToLoad(i: Int) = onResult(false)
                    // Reads the property when the ad closes, so it calls the callback passed to
                    // the latest show.
                    override fun onAdClosed() = onClosed()
                })
                loadAd(AdRequest.Builder().build())
            }
            "facebook" -> facebook = com.facebook.ads.InterstitialAd(context, AppConfig.facebookInterstitialId).apply {
                setAdListener(object : InterstitialAdListener {
                    override fun onAdLoaded(ad: Ad?) = onResult(true)
                    override fun onError(ad: Ad?, adError: AdError?) = onResult(false)
                    override fun onInterstitialDismissed(ad: Ad?) = onClosed()
                    override fun onInterstitialDisplayed(ad: Ad?) {}
                    override fun onAdClicked(ad: Ad?) {}
                    override fun onLoggingImpression(ad: Ad?) {}
                })
                loadAd()
            }
            "chartboost" -> {
                Chartboost.setDelegate(object : ChartboostDelegate() {
                    override fun didCacheInterstitial(location: String?) = onResult(true)
                    override fun didDismissInterstitial(location: String?) = onClosed()
                })
                // The location "Default" is shared by caching and showing.
                Chartboost.cacheInterstitial(LOCATION)
            }
            else -> onResult(false)
        }
    }

    /** Shows the ad if it is ready; onClosed runs when it closes, or at once when none is shown. */
    fun show(onClosed: () -> Unit) {
        // Stored before showing so the close callbacks in load call it.
        this.onClosed = onClosed
        // load sets at most one of admob and facebook, matching the provider. If nothing is ready
        // the callback runs right away, so the caller never waits on a failed load.
        when {
            admob?.isLoaded == true -> admob?.show()
            facebook?.isAdLoaded == true -> facebook?.show()
            provider.equals("chartboost", true) && Chartboost.hasInterstitial(LOCATION) -> Chartboost.showInterstitial(LOCATION)
            else -> onClosed()
        }
    }

    companion object {
        const val LOCATION = "Default"
    }
}
