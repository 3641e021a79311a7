package com.pelrorex.live.football.tv.interfaces

import androidx.navigation.NavDirections

interface AdCallback {
    fun showAdOrNavigate(link: NavDirections)

    /** Called when the interstitial closes. */
    fun navigateToAction()
}
