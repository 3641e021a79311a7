/*
 * Checks under Robolectric that a push message handled by MessagingService shows up as a row in
 * the More tab's notification list, and that Clear all empties that list again. The test resets
 * shared app state, opens HomeScreen on the events tab, and switches fragments through the bottom
 * navigation. After the message arrives it leaves the More tab and comes back, then reads the
 * fragment again from the holder through showMore.
 */
package com.pelrorex.live.football.tv

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.startHomeOnEventsTab
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.fragments.NotificationFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private fun showMore(home: HomeScreen): NotificationFragment {
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.bottombaritem_more
        // Waits until the holder shows a NotificationFragment whose list has an adapter; the as?
        // and ?. chains keep the condition false instead of throwing while another fragment, or no
        // binding, is present.
        waitFor { (holder(home) as? NotificationFragment)?.binding?.recyclerView?.adapter != null }
        return holder(home) as NotificationFragment
    }

    @Test
    fun aReceivedMessageIsListedInTheMoreTabUntilClearAll() {
        TestSupport.resetState()
        val home = startHomeOnEventsTab()
        var more = showMore(home)
        assertEquals(View.VISIBLE, more.binding!!.emptyLayout.visibility)
        assertEquals(0, more.binding!!.recyclerView.adapter!!.itemCount)

        val service = Robolectric.setupService(MessagingService::class.java)
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "m1").putExtra("title", "Kick-off").putExtra("body", "Derby Night is live")
        // handleIntent runs on a separate thread and join blocks until it returns, so the message
        // has been handled before the tab is opened again.
        Thread { service.handleIntent(message) }.apply { start() }.join()

        // Leaving for Events and coming back makes showMore return the fragment the holder now
        // shows, not the one captured before the message arrived.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.bottombaritem_events
        more = showMore(home)
        val list = more.binding!!.recyclerView
        // Row 0 exists only once layout has run on the main looper, so the test waits before
        // reading it.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, more.binding!!.emptyLayout.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kick-off", row.findViewById<TextView>(R.id.notificationTitle).text.toString())
        assertEquals("Derby Night is live", row.findViewById<TextView>(R.id.notificationBody).text.toString())

        more.binding!!.clearAll.performClick()
        // Both checks poll instead of asserting at once, so the clear may take effect over later
        // turns of the main looper.
        waitFor { more.binding!!.emptyLayout.visibility == View.VISIBLE }
        waitFor { (more.binding!!.recyclerView.adapter as RecyclerView.Adapter<*>).itemCount == 0 }
    }
}
