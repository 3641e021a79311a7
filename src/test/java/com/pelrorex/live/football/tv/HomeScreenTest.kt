/*
 * Robolectric tests for the home activity. They cover startup loading behind the splash overlay,
 * bottom-tab switching and Back handling with the exit dialog, splash settings read from remote
 * config, and recovery when the request fails. They also check that destroying the activity stops
 * its periodic ad recheck and that banners load only for ad groups placed at a location. Every
 * test starts from TestSupport.resetState, because AppState and AppConfig hold static fields
 * shared across tests.
 */
package com.pelrorex.live.football.tv

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.startHome
import com.pelrorex.live.football.tv.TestSupport.startHomeOnEventsTab
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.fragments.NotificationFragment
import com.pelrorex.live.football.tv.models.AdGroup
import com.pelrorex.live.football.tv.models.AdPlacement
import com.pelrorex.live.football.tv.models.ConfigEntry
import com.pelrorex.live.football.tv.network.ApiClient
import com.pelrorex.live.football.tv.ui.app.fragments.CategoryFragment
import com.pelrorex.live.football.tv.ui.app.fragments.EventFragment
import com.pelrorex.live.football.tv.utils.AppConfig
import com.pelrorex.live.football.tv.utils.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Before
    fun setUp() = TestSupport.resetState()

    /**
     * Invokes a private HomeScreen method by name through reflection. It takes the first declared
     * method with that name, so overloads would make the choice ambiguous.
     */
    private fun HomeScreen.call(method: String, vararg args: Any) = HomeScreen::class.java.declaredMethods
        .first { it.name == method }.apply { isAccessible = true }.invoke(this, *args)

    @Test
    fun loadsTheRemoteDataBehindTheSplashOverlayThenShowsTheEventsTab() {
        val home = startHome().get()
        // Waits until both the ad groups and the streaming data have arrived.
        waitFor { AppState.adGroups != null && AppState.streamingData != null }
        val splash = home.findViewById<View>(R.id.splashLayout)
        assertEquals(View.VISIBLE, splash.visibility)
        assertEquals("Welcome to Football TV", home.findViewById<TextView>(R.id.splashHeading).text.toString())
        assertEquals("Visit website", home.findViewById<TextView>(R.id.splashButton).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.bottom_nav).visibility)
        // No dialog may be left showing after a successful load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("127.0.0.1", AppConfig.ipAddress)
        assertEquals("hls-primary", AppState.streamingData)
        // Exactly three channels and two categories arrive, in the order listed.
        assertEquals(listOf("Goal TV", "Sports Arena", "kickoff Live"), AppState.channels.map { it.name })
        assertEquals(listOf("Cup Nights", "Premier Matches"), AppState.categories.map { it.name })

        home.findViewById<View>(R.id.splashButton).performClick()
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/football", link.dataString)

        // Advancing the main looper by two seconds is what must hide the overlay and reveal the
        // bottom bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottom_nav).visibility)
        assertTrue(home.supportFragmentManager.findFragmentByTag("Events") is EventFragment)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adView).visibility)
        // A visible banner goes with the shared adLoaded flag being set.
        assertTrue(AppState.adLoaded)
    }

    @Test
    fun tabsSwitchBackReturnsToTheParentTabElseTheExitDialogAsks() {
        val home = startHomeOnEventsTab()
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.bottombaritem_channels
        waitFor { holder(home) is CategoryFragment }
        assertSame(holder(home), home.supportFragmentManager.findFragmentByTag("Categories"))
        nav.selectedItemId = R.id.bottombaritem_more
        waitFor { holder(home) is NotificationFragment }
        val more = holder(home)
        // Selecting the tab that is already current must leave the same fragment instance in
        // place.
        nav.selectedItemId = R.id.bottombaritem_more
        waitFor { true }
        assertSame(more, holder(home))

        // With the sub-tab set to CHANNELS, Back goes to the categories tab and sets currentTab to
        // channels.
        AppState.currentSubTab = "CHANNELS"
        home.onBackPressed()
        waitFor { holder(home) is CategoryFragment }
        assertEquals("channels", AppState.currentTab)

        // From a top tab, Back asks whether to exit; the negative button keeps the activity
        // running.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to exit?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(home.isFinishing)

        // From notifications, Back also asks, and the positive button finishes the activity.
        Navigation.findNavController(home, R.id.frame_fragmentholder).navigate(R.id.notificationFragment)
        waitFor { holder(home) is NotificationFragment }
        home.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { home.isFinishing }
    }

    @Test
    fun theSplashFallsBackWhenItIsOffOrItsTimeIsInvalid() {
        val home = startHomeOnEventsTab()
        val splash = home.findViewById<View>(R.id.splashLayout)
        val bottomNav = home.findViewById<View>(R.id.bottom_nav)

        // Hiding the bar first means each case has to show it again.
        bottomNav.visibility = View.GONE
        AppState.configEntries = listOf(ConfigEntry("heading", "Unflagged"))
        home.call("handleSplashConfig")
        waitFor { true }
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.VISIBLE, bottomNav.visibility)

        bottomNav.visibility = View.GONE
        AppState.configEntries = listOf(ConfigEntry("showsplash", "false"), ConfigEntry("heading", "Off"))
        home.call("handleSplashConfig")
        waitFor { true }
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        assertEquals("Welcome to Football TV", home.findViewById<TextView>(R.id.splashHeading).text.toString())

        bottomNav.visibility = View.GONE
        // The key's case differs from the constant and the value is uppercase, yet the splash
        // counts as on. Only the unusable time makes it fall back.
        AppState.configEntries = listOf(ConfigEntry("ShowSplash", "TRUE"), ConfigEntry("heading", "Soon"), ConfigEntry("time", "soon"))
        home.call("handleSplashConfig")
        waitFor { true }
        assertEquals("Soon", home.findViewById<TextView>(R.id.splashHeading).text.toString())
        assertEquals(View.GONE, splash.visibility)
        assertEquals(View.VISIBLE, bottomNav.visibility)
    }

    @Test
    fun aFailedRequestOrAnErrorAnswerStillShowsTheEventsTab() {
        val field = ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val errorAnswers = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "missing/"
        for (url in listOf("http://127.0.0.1:9/", errorAnswers)) {
            // Uses the same converter and main-looper executor as ApiClient, so only the base URL
            // differs.
            field.set(null, Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build())
            try {
                val home = startHomeOnEventsTab()
                assertNull(AppState.configEntries)
                assertEquals(View.GONE, home.findViewById<View>(R.id.splashLayout).visibility)
                assertEquals(View.VISIBLE, home.findViewById<View>(R.id.bottom_nav).visibility)
                assertFalse(ShadowDialog.getLatestDialog().isShowing)
            } finally {
                // Setting the field back to null makes ApiClient build a fresh instance for later
                // tests.
                field.set(null, null)
            }
        }
    }

    @Test
    fun destroyingHomeStopsItsAdRecheck() {
        val controller = startHome()
        // Waiting for the events fragment's view ensures the recheck had a chance to be scheduled
        // before destroy.
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("Events")?.view != null }
        controller.pause().stop().destroy()
        AppState.adGroups = null
        AppState.currentScreen = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("", AppState.currentScreen)
    }

    @Test
    fun bannersLoadOnlyForGroupsPlacedAtTheLocation() {
        val home = startHomeOnEventsTab()
        val adView = home.findViewById<AdView>(R.id.adView)
        // Each call hides the banner and clears adLoaded first, so every case starts hidden and
        // not loaded.
        fun load(network: String, location: String) {
            adView.visibility = View.GONE
            AppState.adLoaded = false
            AppState.adGroups = listOf(AdGroup(network, listOf(AdPlacement(location))))
            home.call("loadAdsForLocation", "location1")
        }
        load("admob", "start")
        assertEquals(View.GONE, adView.visibility)
        load("unity", "location1")
        assertEquals(View.GONE, adView.visibility)
        assertFalse(AppState.adLoaded)
        // The location match ignores case; a Facebook group marks an ad as loaded but leaves the
        // AdMob view hidden.
        load("facebook", "Location1")
        assertTrue(AppState.adLoaded)
        assertEquals(View.GONE, adView.visibility)
        load("admob", "location1")
        assertEquals(View.VISIBLE, adView.visibility)
        // Blocking ads stops even a matching AdMob group from showing the banner.
        AppState.adsBlocked = true
        load("admob", "location1")
        assertEquals(View.GONE, adView.visibility)
    }
}
