/*
 * Exercises SubscriptionScreen against the stub BillingClient: the product order, a repeated
 * product query, and how a purchased SKU turns ads off in HomeScreen. setUp resets AppState and
 * BillingState. tearDown clears the stub's static purchasedSkus, so a purchase added in one test
 * does not carry into the next.
 */
package com.pelrorex.live.football.tv

import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.pelrorex.live.football.tv.TestSupport.holder
import com.pelrorex.live.football.tv.TestSupport.startHomeOnEventsTab
import com.pelrorex.live.football.tv.TestSupport.waitFor
import com.pelrorex.live.football.tv.activities.SubscriptionScreen
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.ui.app.fragments.EventFragment
import com.pelrorex.live.football.tv.utils.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @Before
    fun setUp() = TestSupport.resetState()

    @After
    fun tearDown() = BillingClient.purchasedSkus.clear()

    private fun open(): SubscriptionScreen {
        val screen = Robolectric.buildActivity(SubscriptionScreen::class.java).setup().get()
        // The stub posts its billing callbacks to the main looper, so they only run while waitFor
        // idles it; the screen counts as ready once its list exists and the progress dialog has
        // closed.
        waitFor { screen.packagesView != null && !screen.progressDialog.isShowing }
        return screen
    }

    @Test
    fun listsTheSubscriptionsHighestPriceFirstAndBackLeaves() {
        val screen = open()
        // Waiting for position 2 makes sure all three rows are laid out before their titles are
        // read.
        waitFor { screen.packagesView.findViewHolderForAdapterPosition(2) != null }
        val titles = (0..2).map {
            screen.packagesView.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.packageTitle).text.toString()
        }
        assertEquals(listOf("Remove ads (yearly)", "Remove ads (monthly)", "Remove ads (weekly)"), titles)
        assertEquals(3, screen.packagesView.adapter!!.itemCount)
        screen.backButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRetryReplacesTheEarlierList() {
        val screen = open()
        // Calls the retry handler directly; a size still at 3 afterwards shows that the new
        // results replaced the earlier ones instead of being appended.
        screen.onBillingRetry()
        waitFor { !screen.progressDialog.isShowing }
        assertEquals(3, screen.skuDetailsList.size)
        assertFalse(BillingState.isPurchased)
    }

    @Test
    fun aPurchaseReachesBillingStateAndTheScreensLoadNoAds() {
        // Added before the screen opens, so the stub's queryPurchases already reports it on the
        // first query.
        BillingClient.purchasedSkus.add("remove_ads_monthly")
        open()
        assertTrue(BillingState.isPurchased)
        assertTrue(AppState.adsBlocked)

        val home = startHomeOnEventsTab()
        waitFor { (holder(home) as EventFragment).binding?.eventRecycler2?.adapter != null }
        // adLoaded left false and empty ad containers show that HomeScreen loaded no ads once
        // adsBlocked was set.
        assertFalse(AppState.adLoaded)
        val binding = (holder(home) as EventFragment).binding!!
        assertEquals(0, binding.adViewContainer.childCount + binding.adViewContainerAdmobGoogle.childCount)
    }
}
