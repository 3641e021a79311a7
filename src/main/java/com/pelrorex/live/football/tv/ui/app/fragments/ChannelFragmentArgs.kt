/*
 * Rebuilds the channel list's arguments from a Bundle. It reads an optional event, category and
 * channel array, each as a Serializable under its own key. A missing key yields null, so callers
 * can pass any mix: CategoryAdapter sends only a category and EventAdapter only an event.
 */
package com.pelrorex.live.football.tv.ui.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.pelrorex.live.football.tv.models.Category
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.models.Event

/** The channel list's arguments (written by hand: no Safe Args plugin runs here). */
class ChannelFragmentArgs(val event: Event?, val category: Category?, val channels: Array<Channel>?) : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java callers use ChannelFragmentArgs.fromBundle as a plain static method.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle) = ChannelFragmentArgs(
            bundle.getSerializable("event") as Event?,
            bundle.getSerializable("category") as Category?,
            bundle.getSerializable("channels") as Array<Channel>?
        )
    }
}
