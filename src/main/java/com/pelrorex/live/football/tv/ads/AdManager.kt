package com.pelrorex.live.football.tv.ads

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.pelrorex.live.football.tv.adsData.Interstitial
import com.pelrorex.live.football.tv.interfaces.AdCallback
import com.pelrorex.live.football.tv.viewmodels.EventViewModel

/**
 * Interstitials of the event screen: preloaded at once, each load result posted to the screen's
 * view model; after a shown ad closes the screen navigates on.
 */
class AdManager(context: Context, activity: FragmentActivity, private val callback: AdCallback) {
    private val adResult = ViewModelProvider(activity).get(EventViewModel::class.java).adResult
    private val ads = listOf("admob", "facebook", "chartboost").associateWith { Interstitial(context, it) }

    init {
        ads.values.forEach { ad -> ad.load { adResult.postValue(if (it) "success" else "failed") } }
    }

    fun loadAdmob() = show("admob")

    fun loadFacebook() = show("facebook")

    fun loadChartboost(activity: Activity) = show("chartboost")

    private fun show(provider: String) = ads.getValue(provider).show { callback.navigateToAction() }
}
