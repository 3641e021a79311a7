/*
 * Forwards each new string value of a LiveData, such as an ad load result, to the AdListener's
 * onAdResult.
 */
package com.pelrorex.live.football.tv.observers

import androidx.lifecycle.Observer
import com.pelrorex.live.football.tv.interfaces.AdListener

class AdResultObserver(private val listener: AdListener) : Observer<String> {
    override fun onChanged(value: String) = listener.onAdResult(value)
}
