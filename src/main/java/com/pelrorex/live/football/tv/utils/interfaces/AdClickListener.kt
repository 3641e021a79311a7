package com.pelrorex.live.football.tv.utils.interfaces

import androidx.navigation.NavDirections

/** Told when a list item is clicked, with where it leads. */
interface AdClickListener {
    fun onAdClick(action: NavDirections)
}
