package com.pelrorex.live.football.tv

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.pelrorex.live.football.tv.activities.HomeScreen
import com.pelrorex.live.football.tv.activities.SplashScreen
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.utils.AppState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.IOException
import java.net.Socket
import java.time.Duration

/** Test helpers: the stub server the app talks to, the main looper, and the app's start. */
object TestSupport {
    private val port get() = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port

    /** Starts `java stubs/StubServer.java`, as the README does, unless it already listens. */
    fun startStubServer() {
        if (listening()) return
        val process = ProcessBuilder("java", "stubs/StubServer.java").inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(200) { if (listening()) return; Thread.sleep(100) }
        error("the stub server did not start")
    }

    private fun listening() = try {
        Socket("127.0.0.1", port).close(); true
    } catch (e: IOException) {
        false
    }

    /** Runs the main looper (10 ms a turn) until the condition holds: replies come on other threads. */
    fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    /** What HomeScreen's fragment holder shows. */
    fun holder(home: HomeScreen) = home.supportFragmentManager.findFragmentById(R.id.frame_fragmentholder)

    /** Starts the app and waits until the splash overlay has given way to the events tab. */
    fun startHomeOnEventsTab(): HomeScreen {
        val home = startHome().get()
        waitFor { home.supportFragmentManager.findFragmentByTag("Events")?.view != null }
        return home
    }

    fun resetState() {
        AppState.currentTab = ""
        AppState.currentSubTab = ""
        AppState.configEntries = null
        AppState.adGroups = null
        AppState.adLoaded = false
        AppState.adsBlocked = false
        BillingState.isPurchased = false
    }

    /** The launcher intent, as the manifest declares it. */
    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /** Starts the app from its launcher and follows the splash to the main screen. */
    fun startHome(): ActivityController<HomeScreen> {
        startStubServer()
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launcherIntent()).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        return Robolectric.buildActivity(HomeScreen::class.java, next).setup()
    }
}
