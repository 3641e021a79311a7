/*
 * Robolectric checks for two pieces that the manifest and the Application class wire in. One is
 * the cast options provider named in manifest metadata. The other is the RMApplication class,
 * which finishes activities whose class names appear in its blocked list.
 */
package com.pelrorex.live.football.tv

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import rm.aa.adremover.RMApplication

@RunWith(RobolectricTestRunner::class)
class HostHandlersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theCastFrameworkFindsTheOptionsProviderAndItsOptions() {
        // Finds the provider the way the cast framework does: its class name comes from manifest
        // metadata, and it is built through its no-argument constructor.
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        val name = info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(app)
        // The expected options are no extra namespaces, a media notification skip step of 10000 ms
        // (ten seconds), reconnection and session resume switched on, a receiver kept running when
        // a session ends, and no additional session providers.
        assertEquals("YOUR_RECEIVER_APPLICATION_ID", options.receiverApplicationId)
        assertTrue(options.supportedNamespaces.isEmpty())
        assertEquals(10000L, options.castMediaOptions!!.notificationOptions!!.skipStepMs)
        assertTrue(options.enableReconnectionService)
        assertTrue(options.resumeSavedSession)
        assertFalse(options.stopReceiverApplicationWhenEndingSession)
        assertNull(provider.getAdditionalSessionProviders(app))
    }

    @Test
    fun theAdRemoverClosesTheActivitiesItListsAndLogsTheHiddenAsset() {
        // The test application must be RMApplication, and startup must already have logged a
        // warning that contains FileNotFoundException.
        assertTrue(app is RMApplication)
        assertTrue(ShadowLog.getLogs().any { it.type == Log.WARN && it.msg.contains("FileNotFoundException") })
        // Listing plain Activity makes a new Activity finish right after setup. FragmentActivity,
        // a subclass that is not listed, keeps running, so the match is on the exact class name.
        OooOO0.AdRemoverConfig.getInstance().blockedActivities.add(Activity::class.java.name)
        try {
            assertTrue(Robolectric.buildActivity(Activity::class.java).setup().get().isFinishing)
            assertFalse(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().isFinishing)
        } finally {
            // The shared list is cleared in finally so that the entry cannot leak into other
            // tests.
            OooOO0.AdRemoverConfig.getInstance().blockedActivities.clear()
        }
    }
}
