package com.pelrorex.live.football.tv.adsData

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.facebook.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.pelrorex.live.football.tv.models.AppAd
import com.pelrorex.live.football.tv.utils.AppConfig
import com.pelrorex.live.football.tv.utils.interfaces.NavigationListener

/**
 * Ads of the events, channels and channel-list screens: the provider per location, banners and
 * the interstitial shown before a navigation.
 */
class AdsManager(
    private val context: Context,
    private val activity: Activity,
    private val listener: NavigationListener
) {
    private val interstitials = HashMap<String, Interstitial>()

    /** The provider app_ads names for this location, or null. */
    fun getAdProvider(appAds: List<AppAd>, location: String): String? =
        appAds.firstOrNull { it.location.equals(location, true) }?.provider

    /**
     * Loads the provider's banner into its container (Facebook into the first, AdMob into the
     * second) and, except for native slots, preloads its interstitial and reports the status.
     */
    fun loadAd(provider: String, location: String, container: ViewGroup?, googleContainer: ViewGroup?, shimmer: View?, banner: View?) {
        when (provider.lowercase()) {
            "facebook" -> container?.addView(com.facebook.ads.AdView(context, AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50).apply { loadAd() })
            "admob" -> googleContainer?.addView(AdView(context).apply { loadAd(AdRequest.Builder().build()) })
        }
        shimmer?.visibility = View.GONE
        if (!location.equals("native", true)) {
            val ad = Interstitial(activity, provider)
            interstitials[provider] = ad
            ad.load { listener.onAdStatusChanged(if (it) "success" else "failed") }
        }
    }

    /** Shows the provider's interstitial; the pending navigation follows when it closes. */
    fun showAd(provider: String) {
        val ad = interstitials[provider]
        if (ad == null) listener.onNavigationRetry() else ad.show { listener.onNavigationRetry() }
    }
}
