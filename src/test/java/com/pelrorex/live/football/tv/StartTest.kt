package com.pelrorex.live.football.tv

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pelrorex.live.football.tv.TestSupport.launcherIntent
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.activities.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val connectivity = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun onlineTheSplashSignsInAndOpensHome() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launcherIntent()).setup().get()
        waitFor { splash.isFinishing }
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheSplashShowsNoInternetUntilRetryFindsTheNetwork() {
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launcherIntent()).setup().get()
        waitFor { true }
        assertEquals(View.VISIBLE, splash.binding!!.noInternetLayout.visibility)
        assertEquals(View.GONE, splash.binding!!.loadingView.visibility)
        assertTrue(!splash.isFinishing)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        splash.binding!!.retryButton.performClick()
        waitFor { splash.isFinishing }
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
