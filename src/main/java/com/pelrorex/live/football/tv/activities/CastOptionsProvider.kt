/*
 * Builds the Cast framework's session configuration. It adds no extra session providers, passes an
 * empty namespace list and default launch options, and sets up a media notification. Sessions
 * resume and reconnect automatically, and ending one leaves the receiver app running.
 */
package com.pelrorex.live.football.tv.activities

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    /**
     * Returning null adds no session providers beyond the Cast default.
     */
    override fun getAdditionalSessionProviders(context: Context?): MutableList<SessionProvider>? {
        return null
    }

    override fun getCastOptions(context: Context?): CastOptions {
        val supportedNamespaces: MutableList<String> = ArrayList()
        val launchOptions = LaunchOptions()

        val notificationOptions = NotificationOptions.Builder()
            .setSkipStepMs(10000)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId("YOUR_RECEIVER_APPLICATION_ID")
            .setSupportedNamespaces(supportedNamespaces)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setStopReceiverApplicationWhenEndingSession(false)
            .build()
    }

}
