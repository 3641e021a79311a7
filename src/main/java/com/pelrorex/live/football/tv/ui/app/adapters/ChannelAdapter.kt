/*
 * ItemAdapter rows for channels that show only the name. Because image returns null, every row
 * falls back to the placeholder drawable.
 */
package com.pelrorex.live.football.tv.ui.app.adapters

import android.content.Context
import androidx.core.os.bundleOf
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener

/** A click opens the channel's link (the graph's channelLink destination views it). */
class ChannelAdapter(
    context: Context,
    private val listener: AdClickListener,
    channels: List<Channel?>,
    nativeAdProvider: String,
    adsManager: AdsManager,
    extra: String,
    type: String
) : ItemAdapter<Channel>(context, nativeAdProvider, adsManager) {
    override fun name(item: Channel) = item.name

    override fun image(item: Channel): String? = null

    /**
     * The link goes into the bundle as it is, even when it is null.
     */
    override fun onClick(item: Channel) = listener.onAdClick(directions(R.id.channelLink, bundleOf("link" to item.link)))
}
