/*
 * One ad placement, identified by an optional location string.
 */
package com.pelrorex.live.football.tv.models

data class AdPlacement(var location: String? = null)
