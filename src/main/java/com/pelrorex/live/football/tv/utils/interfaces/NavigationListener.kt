package com.pelrorex.live.football.tv.utils.interfaces

interface NavigationListener {
    /** "success" or "failed": whether an interstitial is ready. */
    fun onAdStatusChanged(value: String)

    /** Called when the interstitial closes: finish the pending navigation. */
    fun onNavigationRetry()
}
