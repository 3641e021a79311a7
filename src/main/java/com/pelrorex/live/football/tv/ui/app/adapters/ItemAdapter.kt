/*
 * Base RecyclerView adapter for rows that show a name and an image, in which a null list entry
 * stands for a native ad slot. Subclasses supply name, image and onClick. The view type decides
 * whether item_row or item_ad is inflated. Binding either fills the row with Glide and a click
 * handler, or asks AdsManager for a native ad from the configured provider. The directions helper
 * wraps a destination and its arguments as NavDirections for the subclasses to pass on.
 */
package com.pelrorex.live.football.tv.ui.app.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager

/**
 * Rows with a name and an image; a null item is a native-ad slot filled by the native provider.
 */
abstract class ItemAdapter<T : Any>(
    private val context: Context,
    private val nativeAdProvider: String,
    private val adsManager: AdsManager
) : ListAdapter<T?, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<T?>() {
    /**
     * Both checks use equals. Two null ad slots therefore count as the same item, and for
     * data-class models a changed field makes DiffUtil see a different item, not an updated one.
     */
    override fun areItemsTheSame(oldItem: T?, newItem: T?) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T?, newItem: T?) = oldItem == newItem
}) {
    abstract fun name(item: T): String?

    abstract fun image(item: T): String?

    abstract fun onClick(item: T)

    // A null entry selects AD_SLOT. For example, the list [a, null, b] gives the view types 0, 1,
    // 0.
    override fun getItemViewType(position: Int) = if (getItem(position) == null) AD_SLOT else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout follows the view type, so this method and getItemViewType must use the same
        // constants.
        val layout = if (viewType == AD_SLOT) R.layout.item_ad else R.layout.item_row
        // A bare holder is enough, because binding looks each view up by id every time.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = getItem(position)
        if (item == null) {
            val slot = view.findViewById<FrameLayout>(R.id.adSlot)
            // Clearing the slot first stops a recycled slot from keeping the previous ad's views
            // under the new one.
            slot.removeAllViews()
            // A fresh native ad is requested on every bind, including each time the slot scrolls
            // back into view.
            adsManager.loadAd(nativeAdProvider, "native", slot, slot, null, null)
            return
        }
        view.findViewById<TextView>(R.id.itemName).text = name(item)
        // When image returns null, Glide shows the placeholder drawable.
        Glide.with(context).load(image(item)).placeholder(R.drawable.tv_placeholder)
            .into(view.findViewById<ImageView>(R.id.itemImage))
        // The lambda captures this position's item, so a holder that is bound again clicks through
        // to its new item.
        view.setOnClickListener { onClick(item) }
    }

    /** Where a click leads: a destination of the navigation graph with its arguments. */
    protected fun directions(destinationId: Int, arguments: Bundle) = object : NavDirections {
        // Returns a destination id where an action id is expected. NavController.navigate accepts
        // either kind of id and passes the arguments to the destination.
        override fun getActionId() = destinationId
        override fun getArguments() = arguments
    }

    companion object {
        const val ITEM = 0
        const val AD_SLOT = 1
    }
}
