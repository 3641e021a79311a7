/*
 * For each ad group that has a placement at the requested location, loads an Interstitial and
 * shows it once loading succeeds. When a shown ad finishes, the stored callback's onRetry runs.
 */
package com.pelrorex.live.football.tv.utils

import android.app.Activity
import android.content.Context
import com.pelrorex.live.football.tv.adsData.Interstitial
import com.pelrorex.live.football.tv.callbacks.AdCallback

/** The main screen's full-screen ads: one per ad group placed at the location asked for. */
class AdManager(activity: Activity) {
    private var callback: AdCallback? = null

    fun init(context: Context, callback: AdCallback) {
        this.callback = callback
    }

    fun loadAds(activity: Activity, callback: AdCallback, location: String) {
        this.callback = callback
        val groups = AppState.adGroups
        // Nothing loads before the ad groups have arrived, or while ads are blocked.
        if (groups == null || AppState.adsBlocked) return
        for (group in groups) {
            // The location comparison ignores case, so a placement at Location1 matches location1.
            if (group.placements.any { it.location.equals(location, true) }) {
                // A group without a network name is passed an empty string.
                val ad = Interstitial(activity, group.networkName ?: "")
                // this.callback is read only when the ad closes, so a later loadAds or init call
                // changes which callback receives onRetry.
                ad.load { loaded -> if (loaded) ad.show { this.callback?.onRetry() } }
            }
        }
    }
}
