/*
 * Robolectric test that opens the event screen from the home screen's events tab and checks its
 * outbound link and its ad-gated navigation. It calls showAdOrNavigate in three setups: the
 * default middle ad provider, an admob provider, and a failed ad result. It also checks that the
 * back button returns to the previous screen.
 */
package com.pelrorex.live.football.tv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.startHomeOnEventsTab
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.fragments.EventFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventScreenTest {
    @Test
    fun theEventScreenLinksOutAndNavigatesDirectlyOrAfterItsAd() {
        TestSupport.resetState()
        val home = startHomeOnEventsTab()
        val nav = Navigation.findNavController(home, R.id.frame_fragmentholder)
        val toNotifications = ActionOnlyNavDirections(R.id.notificationFragment)
        // Each call navigates again and waits until the fragment holder shows an EventFragment
        // whose adLoaded is true, so every check starts on a fresh, ready screen.
        fun show(): EventFragment {
            nav.navigate(R.id.eventScreenFragment)
            waitFor { (holder(home) as? EventFragment)?.adLoaded == true }
            return holder(home) as EventFragment
        }

        var screen = show()
        // The Facebook image starts an activity whose data is the page URL.
        screen.binding!!.facebookImage.performClick()
        assertEquals("https://www.facebook.com/examplepage/", shadowOf(home).nextStartedActivity.dataString)
        // With the default provider, the call leaves the event screen as the current destination.
        screen.showAdOrNavigate(toNotifications)
        assertEquals(R.id.eventScreenFragment, nav.currentDestination!!.id)
        // Once the provider is admob, the same call reaches the target destination.
        screen.middle_location_ad_provider = "admob"
        screen.showAdOrNavigate(toNotifications)
        assertEquals(R.id.notificationFragment, nav.currentDestination!!.id)

        screen = show()
        // A failed ad result lets showAdOrNavigate go straight to the target.
        screen.modelEvent!!.adResult.value = "failed"
        screen.showAdOrNavigate(toNotifications)
        assertEquals(R.id.notificationFragment, nav.currentDestination!!.id)

        screen = show()
        // Back pops the event screen and returns to notifications, the destination that was open
        // before it.
        screen.binding!!.backImage.performClick()
        assertEquals(R.id.notificationFragment, nav.currentDestination!!.id)
    }
}
