/*
 * Covers the splash screen's routes to HomeScreen: signing in while online, a no-internet screen
 * that waits for Retry, and a sign-in that fails or is cancelled. Each test builds SplashScreen
 * from the launcher intent and pumps the main looper with waitFor until the activity finishes. It
 * then reads, from Robolectric's shadow, which activity was started.
 */
package com.pelrorex.live.football.tv

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pelrorex.live.football.tv.TestSupport.launcherIntent
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.activities.SplashScreen
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The application's ConnectivityManager; its shadow lets the offline test remove the active
     * network and later put it back.
     */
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
        // The current network info is saved so it can be restored before Retry is pressed.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launcherIntent()).setup().get()
        // waitFor { true } runs a single 10 ms turn of the main looper, so posted work settles
        // before the visibility checks.
        waitFor { true }
        assertEquals(View.VISIBLE, splash.binding!!.noInternetLayout.visibility)
        assertEquals(View.GONE, splash.binding!!.loadingView.visibility)
        assertTrue(!splash.isFinishing)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        splash.binding!!.retryButton.performClick()
        waitFor { splash.isFinishing }
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedOrCancelledSignInOpensHomeOnce() {
        // Two sign-in outcomes are tried in turn, a task failed with an exception and a cancelled
        // task, and both must still lead to HomeScreen.
        for (result in listOf(Tasks.forException<AuthResult>(Exception("offline")), Tasks.forCanceled<AuthResult>())) {
            val auth = mock(FirebaseAuth::class.java)
            `when`(auth.signInAnonymously()).thenReturn(result)
            // use closes the static mock at the end of the block, so FirebaseAuth.getInstance
            // returns the mock only inside it and is restored before the next outcome.
            mockStatic(FirebaseAuth::class.java).use { static ->
                static.`when`<FirebaseAuth> { FirebaseAuth.getInstance() }.thenReturn(auth)
                val splash = Robolectric.buildActivity(SplashScreen::class.java, launcherIntent()).setup().get()
                waitFor { splash.isFinishing }
                assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
                // A second nextStartedActivity of null shows that HomeScreen was started exactly
                // once for this outcome.
                assertNull(shadowOf(splash).nextStartedActivity)
            }
        }
    }
}
