/*
 * Shows events as ItemAdapter rows with their name and event image. A click records the
 * channel-list tab with the EVENTS sub-tab and sends directions to the channel screen, carrying
 * the event.
 */
package com.pelrorex.live.football.tv.ui.app.adapters

import android.content.Context
import androidx.core.os.bundleOf
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.models.Event
import com.pelrorex.live.football.tv.utils.AppState
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener

class EventAdapter(
    context: Context,
    private val listener: AdClickListener,
    events: List<Event?>,
    nativeAdProvider: String,
    adsManager: AdsManager
) : ItemAdapter<Event>(context, nativeAdProvider, adsManager) {
    override fun name(item: Event) = item.name

    override fun image(item: Event) = item.event_image_url

    /**
     * AppState is updated before the listener navigates, so the screen reached can read which
     * sub-tab led there.
     */
    override fun onClick(item: Event) {
        AppState.currentTab = "channellist"
        AppState.currentSubTab = "EVENTS"
        listener.onAdClick(directions(R.id.channelFragment, bundleOf("event" to item)))
    }
}
