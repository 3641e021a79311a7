/*
 * Shows a loading splash, initialises Firebase and subscribes to the "event" messaging topic, then
 * checks connectivity. With a connection it signs in anonymously and opens HomeScreen through
 * navigateToMain, whatever the sign-in outcome. Without one it swaps the loader for a no-internet
 * layout, whose retry button runs the same check again. The context field must be set before
 * checkNetworkAndSignIn runs, because the check reads it.
 */
package com.pelrorex.live.football.tv.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.databinding.SplashLayoutBinding

class SplashScreen : AppCompatActivity() {
    /**
     * Set in onCreate and read from the companion's navigateToMain, which is why it is not
     * private.
     */
    var binding: SplashLayoutBinding? = null
    companion object {
        /**
         * Finishing the splash keeps Back from returning to it from MainActivity. Once the splash
         * is finishing, later calls (a failed or cancelled sign-in reaches two listeners) do
         * nothing, so the main screen opens once.
         */
        fun navigateToMain(splashScreen: SplashScreen) {
            if (splashScreen.isFinishing) return
            splashScreen.binding?.loadingView?.visibility = View.GONE
            val intent = Intent(splashScreen.context, HomeScreen::class.java)
            splashScreen.startActivity(intent)
            splashScreen.finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.splash_layout)
        // Must come before checkNetworkAndSignIn, which gets the ConnectivityManager from this
        // field.
        context = this
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )

        binding?.loadingView?.visibility = View.VISIBLE

        FirebaseApp.initializeApp(this)
        checkNetworkAndSignIn()

        val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()
        // The subscription result is only logged, and navigation does not wait for it.
        firebaseMessaging.subscribeToTopic("event").addOnCompleteListener( TaskCompletionLogger)

        binding?.retryButton?.setOnClickListener {
            checkNetworkAndSignIn()
        }
    }




    var context: Context? = null

    /**
     * A single stateless listener that writes the task state to the log under the "completed" tag.
     */
    private object TaskCompletionLogger : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (task.isComplete) {
                Log.d("completed", "dddddddddddddddd")

            } else {
                Log.d("completed", "not")

            }
        }
    }
    private fun checkNetworkAndSignIn() {
        // Becomes true when the active network is connected or connecting. On API 23 and above it
        // first shows a speed toast.
        val hasInternetConnection = context?.let { nonNullContext ->
            val cm = nonNullContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(network)
                var upSpeed: Int? = null
                var downSpeed: Int? = null
                if (networkCapabilities != null) {
                    // Integer division turns Kbps into whole Mbps. For example, 85000 Kbps becomes
                    // 85, which is in 0..99 and shows the poor-speed toast, while 150000 becomes
                    // 150 and shows nothing.
                    downSpeed = networkCapabilities.linkDownstreamBandwidthKbps / 1000
                    upSpeed = networkCapabilities.linkUpstreamBandwidthKbps / 1000
                }

                if (downSpeed != null) {
                    if (downSpeed in 0..99){
                            Toast.makeText(nonNullContext, "Internet speed is poor", Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(nonNullContext, "Please check your internet connection.", Toast.LENGTH_LONG).show()

                }

                Log.d("Speed", "Up Speed: $upSpeed Mbps \nDown Speed: $downSpeed Mbps")
            }

            // This check alone decides the result on every API level; the speed toast above does
            // not change it.
            val ni = cm.activeNetworkInfo
            ni != null && ni.isConnectedOrConnecting
        }

        if (hasInternetConnection!!) {
            // User is connected to the internet, sign in

            val auth: FirebaseAuth = FirebaseAuth.getInstance()
            // Success, failure and cancellation all call navigateToMain, so the app goes on even
            // when no user is signed in.
            auth.signInAnonymously().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    navigateToMain(this)
                } else {
                    Log.d("Intent", "from2")

                    navigateToMain(this)
                }
            }.addOnCanceledListener {

                Log.d("Intent", "from3")

                navigateToMain(this)
            }.addOnFailureListener {

                Log.d("Intent", "from4")

                navigateToMain(this)
            }
        } else {
            // Shows the offline layout, where retryButton runs this check again.
            binding?.loadingView?.visibility = View.GONE
            binding?.noInternetLayout?.visibility = View.VISIBLE
        }
    }
}
