/*
 * Shows each stored notification's title and body in a row inflated from item_notification.
 */
package com.pelrorex.live.football.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.models.NotificationItem

class NotificationAdapter(private val context: Context, private val items: List<NotificationItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * An anonymous holder is enough, because each bind looks up the two text views on the item
     * view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the list by position, so the list must not change without notifying the adapter.
        holder.itemView.findViewById<TextView>(R.id.notificationTitle).text = items[position].title
        holder.itemView.findViewById<TextView>(R.id.notificationBody).text = items[position].body
    }
}
