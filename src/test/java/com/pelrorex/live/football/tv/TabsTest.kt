/*
 * Drives HomeScreen's tabs end to end against the stub server: the events list and its ad
 * containers, the channels tab's categories with ad slots and a collapsing header, a channel array
 * passed by navigation, the no-events text, search, and premium users. Each test resets shared
 * state, starts home through TestSupport, and reads whatever the fragment holder shows through the
 * list, names and click helpers. The flows run in order: a tap navigates to ChannelFragment,
 * AppState's current tab and sub-tab are checked, and back or a button then returns to a list or
 * to the notification screen.
 */
package com.pelrorex.live.football.tv

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.startHome
import com.pelrorex.live.football.tv.TestSupport.startHomeOnEventsTab
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.fragments.NotificationFragment
import com.pelrorex.live.football.tv.models.Category
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.models.DataModel
import com.pelrorex.live.football.tv.models.Event
import com.pelrorex.live.football.tv.ui.app.fragments.CategoryFragment
import com.pelrorex.live.football.tv.ui.app.fragments.ChannelFragment
import com.pelrorex.live.football.tv.ui.app.fragments.EventFragment
import com.pelrorex.live.football.tv.utils.AppState
import com.pelrorex.live.football.tv.viewModel.EventViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @Before
    fun setUp() = TestSupport.resetState()

    /**
     * Looks up a RecyclerView in whatever fragment the holder shows now; findViewById gives null
     * when that fragment lacks the id, which lets callers use it inside waitFor.
     */
    private fun HomeScreen.list(id: Int) = holder(this)!!.requireView().findViewById<RecyclerView>(id)

    /** The names in the list, "ad" for a native-ad slot. */
    private fun RecyclerView.names() = (adapter as ListAdapter<*, *>).currentList.map {
        // Any item that is not an Event, Category or Channel reads as "ad"; for example, two
        // categories, a native ad and a category give Highlights, Premier Matches, ad, Cup Nights.
        when (it) {
            is Event -> it.name
            is Category -> it.name
            is Channel -> it.name
            else -> "ad"
        }
    }

    private fun RecyclerView.click(position: Int) {
        // findViewHolderForAdapterPosition is null until layout reaches that position, so the row
        // is awaited before it is clicked.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun eventsTabListsLiveEventsByPriorityAndAnEventOpensItsLiveChannels() {
        val home = startHomeOnEventsTab()
        waitFor { home.list(R.id.eventRecycler2)?.adapter != null }
        val events = home.list(R.id.eventRecycler2)
        // Derby Night before Cup Final is the order the test expects from the stub's events data.
        assertEquals(listOf("Derby Night", "Cup Final"), events.names())
        val binding = (holder(home) as EventFragment).binding!!
        // One child in each ad container shows that both ad views were attached for a user who has
        // not paid.
        assertEquals(1, binding.adViewContainer.childCount)
        assertEquals(1, binding.adViewContainerAdmobGoogle.childCount)

        // Row 1 is Cup Final; tapping it opens a ChannelFragment holding only that event's live
        // channels.
        events.click(1)
        waitFor { holder(home) is ChannelFragment && home.list(R.id.channelList)?.adapter != null }
        // currentSubTab records which list opened the channel screen: EVENTS here, CHANNELS when
        // it is reached through a category.
        assertEquals("EVENTS", AppState.currentSubTab)
        assertEquals(listOf("Final Main"), home.list(R.id.channelList).names())

        // Back returns to the events list, after which AppState.currentTab reads events again.
        home.onBackPressed()
        waitFor { holder(home) is EventFragment }
        assertEquals("events", AppState.currentTab)
        (holder(home) as EventFragment).binding!!.notificationIcon.performClick()
        waitFor { holder(home) is NotificationFragment }
    }

    @Test
    fun channelsTabListsLiveCategoriesWithAdSlotsAndAChannelOpensItsLink() {
        val home = startHomeOnEventsTab()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.bottombaritem_channels
        waitFor { holder(home) is CategoryFragment && home.list(R.id.recyclerView)?.adapter != null }
        val categories = home.list(R.id.recyclerView)
        // The "ad" at index 2 is a native-ad slot placed among the categories;
        // premiumUsersGetNoAdsOrAdSlots checks the same list without it.
        assertEquals(listOf("Highlights", "Premier Matches", "ad", "Cup Nights"), categories.names())
        val binding = (holder(home) as CategoryFragment).requireView()
        // Collapsing the app bar with no animation should show the toolbar title and hide the
        // header, and expanding it brings the header back.
        binding.findViewById<AppBarLayout>(R.id.appBar).setExpanded(false, false)
        waitFor { binding.findViewById<View>(R.id.toolbarTitle).visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.findViewById<View>(R.id.headerContent).visibility)
        binding.findViewById<AppBarLayout>(R.id.appBar).setExpanded(true, false)
        waitFor { binding.findViewById<View>(R.id.headerContent).visibility == View.VISIBLE }

        categories.click(0)
        waitFor { holder(home) is ChannelFragment && home.list(R.id.channelList)?.adapter != null }
        assertEquals("CHANNELS", AppState.currentSubTab)
        val channels = home.list(R.id.channelList)
        assertEquals(listOf("Highlights One"), channels.names())

        channels.click(0)
        // Tapping a channel starts an ACTION_VIEW intent carrying the channel's stream URL, which
        // is read back through the activity's shadow.
        val view = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/stream/23.m3u8", view.dataString)

        (holder(home) as ChannelFragment).requireView().findViewById<View>(R.id.backButton).performClick()
        waitFor { holder(home) is CategoryFragment }
        // The More button on the categories screen opens NotificationFragment too, as the bell
        // icon does on the events tab.
        holder(home)!!.requireView().findViewById<View>(R.id.moreButton).performClick()
        waitFor { holder(home) is NotificationFragment }
    }

    @Test
    fun aChannelArrayListsItsLiveChannelsByPriorityWithAdSlots() {
        val controller = startHome()
        val home = controller.get()
        waitFor { home.supportFragmentManager.findFragmentByTag("Events")?.view != null }
        // C's third argument is false, so it is left out; A, B and D sorted by their last argument
        // (3, 1, 2) read B, D, A, with an ad slot placed before A.
        val channels = arrayOf(Channel("A", "a", true, 3), Channel("B", "b", true, 1), Channel("C", "c", false, 2), Channel("D", "d", true, 2))
        // Navigates straight to channelFragment with the array under the key channels, without
        // passing through the events list.
        Navigation.findNavController(home, R.id.frame_fragmentholder).navigate(R.id.channelFragment, bundleOf("channels" to channels))
        waitFor { holder(home) is ChannelFragment && home.list(R.id.channelList)?.adapter != null }
        assertEquals(listOf("B", "D", "ad", "A"), home.list(R.id.channelList).names())

        // Each resume rebinds with one observer of the shared data, not one more.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        val data = ViewModelProvider(home)[EventViewModel::class.java].dataModel
        // The count comes from LiveData's private mObservers map through reflection, so it depends
        // on that androidx field name.
        val before = (observers.get(data) as SafeIterableMap<*, *>).size()
        // Two pause and resume cycles, after which both the observer count and the list must be
        // unchanged.
        controller.pause().resume().pause().resume()
        waitFor { true }
        assertEquals(before, (observers.get(data) as SafeIterableMap<*, *>).size())
        assertEquals(listOf("B", "D", "ad", "A"), home.list(R.id.channelList).names())
    }

    @Test
    fun theNoEventsTextGivesWayWhenLiveEventsArrive() {
        val home = startHomeOnEventsTab()
        // The cast to MutableLiveData lets the test push DataModel values; setting value on the
        // main thread delivers them to active observers at once, so no waitFor is needed.
        val data = ViewModelProvider(home)[EventViewModel::class.java].dataModel as MutableLiveData<DataModel>
        val noEvents = holder(home)!!.requireView().findViewById<View>(R.id.textNoEventsFound)
        // An event whose second argument is false leaves the no-events text visible, while the
        // live event set next hides it.
        data.value = DataModel(events = listOf(Event("Replay", false, 1, null, listOf(Channel("R", "r", true, 1)))))
        assertEquals(View.VISIBLE, noEvents.visibility)
        data.value = DataModel(events = listOf(Event("Live", true, 1, null, listOf(Channel("L", "l", true, 1)))))
        assertEquals(View.GONE, noEvents.visibility)
        assertEquals(listOf("Live"), home.list(R.id.eventRecycler2).names())
    }

    @Test
    fun searchKeepsTheEventsWhoseNameHoldsTheQuery() {
        val home = startHomeOnEventsTab()
        waitFor { home.list(R.id.eventRecycler2)?.adapter != null }
        // The upper-case query CUP still keeps Cup Final and drops Derby Night, so the filter
        // ignores case.
        holder(home)!!.requireView().findViewById<EditText>(R.id.searchEditTextPhone).setText("CUP")
        // ListAdapter applies a submitted list after a diff, so a looper turn runs before
        // currentList is read.
        waitFor { true }
        assertEquals(listOf("Cup Final"), home.list(R.id.eventRecycler2).names())
    }

    @Test
    fun premiumUsersGetNoAdsOrAdSlots() {
        // Set before home starts, so the events ad containers and the category ad slot are skipped
        // from the first bind.
        BillingState.isPurchased = true
        val home = startHomeOnEventsTab()
        waitFor { home.list(R.id.eventRecycler2)?.adapter != null }
        val binding = (holder(home) as EventFragment).binding!!
        assertEquals(0, binding.adViewContainer.childCount + binding.adViewContainerAdmobGoogle.childCount)

        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.bottombaritem_channels
        waitFor { holder(home) is CategoryFragment && home.list(R.id.recyclerView)?.adapter != null }
        // The same categories as without a purchase, but with no "ad" entry.
        assertEquals(listOf("Highlights", "Premier Matches", "Cup Nights"), home.list(R.id.recyclerView).names())
        assertEquals(View.VISIBLE, home.list(R.id.recyclerView).visibility)
    }
}
