/*
 * Runs one path and prints instead of asserting: TestSupport.startHome follows the splash to
 * HomeScreen, then the method waits on AppState.configEntries and on a non-empty events adapter
 * before it reads anything. Both fill in from replies handled on other threads, so each read is
 * guarded by waitFor while the main looper is pumped.
 */
package com.pelrorex.live.football.tv

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.models.Event
import com.pelrorex.live.football.tv.ui.app.adapters.EventAdapter
import com.pelrorex.live.football.tv.ui.app.fragments.EventFragment
import com.pelrorex.live.football.tv.utils.AppState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: `mvn -q test -Dtest=StartApp` starts the app from its launcher under Robolectric
 * and prints what its first screens show (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val home = TestSupport.startHome().get()
        println("SplashScreen signed in and opened ${home.javaClass.simpleName}")
        waitFor { AppState.configEntries != null }
        println("Splash overlay: ${home.findViewById<TextView>(R.id.splashHeading).text} / " +
            "${home.findViewById<TextView>(R.id.splashBody).text} [${home.findViewById<TextView>(R.id.splashButton).text}]")
        waitFor { ((holder(home) as? EventFragment)?.binding?.eventRecycler2?.adapter as? EventAdapter)?.currentList?.isNotEmpty() == true }
        val menu = home.findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        // The menu is walked by index from 0 until size() to join the tab titles.
        println("Tabs: " + (0 until menu.size()).joinToString { menu.getItem(it).title })
        val events = ((holder(home) as EventFragment).binding!!.eventRecycler2.adapter as EventAdapter).currentList
        // Every element of currentList is cast to Event, so this print throws ClassCastException
        // if the list holds any other item, such as a native-ad slot.
        println("Events tab: " + events.joinToString { (it as Event).name.toString() })
        println("Channels: " + AppState.channels.joinToString { it.name.toString() })
    }
}
