/*
 * Shows categories as ItemAdapter rows with their name and category image. A click records the
 * channel-list tab in AppState and hands the listener directions to the channel screen, with the
 * category as its argument.
 */
package com.pelrorex.live.football.tv.ui.app.adapters

import android.content.Context
import androidx.core.os.bundleOf
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.models.Category
import com.pelrorex.live.football.tv.utils.AppState
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener

class CategoryAdapter(
    context: Context,
    private val listener: AdClickListener,
    categories: List<Category?>,
    nativeAdProvider: String,
    adsManager: AdsManager
) : ItemAdapter<Category>(context, nativeAdProvider, adsManager) {
    override fun name(item: Category) = item.name

    override fun image(item: Category) = item.category_image_url

    /**
     * The tab is set before the listener navigates. The CHANNELS sub-tab is what makes Back return
     * to the categories tab, as HomeScreenTest checks.
     */
    override fun onClick(item: Category) {
        AppState.currentTab = "channellist"
        AppState.currentSubTab = "CHANNELS"
        listener.onAdClick(directions(R.id.channelFragment, bundleOf("category" to item)))
    }
}
