/*
 * Receives the outcome of an ad as a string value.
 */
package com.pelrorex.live.football.tv.interfaces

interface AdListener {
    fun onAdResult(value: String)
}
