/*
 * A network name with its placements; every property has a default, so it can be built empty.
 */
package com.pelrorex.live.football.tv.models

data class AdGroup(var networkName: String? = null, var placements: List<AdPlacement> = ArrayList())
