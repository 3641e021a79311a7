package com.pelrorex.live.football.tv.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Carries the last interstitial load result ("success" or "failed") to the event screen. */
class EventViewModel : ViewModel() {
    val adResult = MutableLiveData<String>()
}
