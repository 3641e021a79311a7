/*
 * Shows an event screen bound to an activity-scoped EventViewModel and decides whether a
 * navigation first goes through an ad. The view model's adResult is observed through an
 * AdResultObserver built with this fragment, and onAdResult turns the strings "success" or
 * "failed" into the adLoaded flag. showAdOrNavigate stores the destination in action. It then
 * either asks AdManager for an ad from the provider named in middle_location_ad_provider, or
 * navigates at once when no ad is loaded. navigateToAction later goes to that stored destination.
 */
package com.pelrorex.live.football.tv.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.ads.AdManager
import com.pelrorex.live.football.tv.databinding.EventLayoutBinding
import com.pelrorex.live.football.tv.observers.AdResultObserver
import com.pelrorex.live.football.tv.interfaces.AdCallback
import com.pelrorex.live.football.tv.interfaces.AdListener
import com.pelrorex.live.football.tv.viewmodels.EventViewModel

public class EventFragment : Fragment(), AdCallback, AdListener {
    /**
     * Destination stored by showAdOrNavigate so that navigateToAction can reach it later; it stays
     * null until the first call.
     */
    var action: NavDirections? = null

    var binding: EventLayoutBinding? = null
    var manager: AdManager? = null
    /**
     * Set only by onAdResult, and any result string other than success or failed leaves it
     * unchanged.
     */
    var adLoaded: Boolean = false
    /**
     * Scoped to the hosting activity, so the fragment shares one EventViewModel with anything else
     * using that activity as owner; it is null if first read while no activity is attached.
     */
    val modelEvent: EventViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(EventViewModel::class.java)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.event_layout, container, false)
        binding = DataBindingUtil.bind(view)

        // Stays null when either context or activity is missing, which turns every later manager
        // call into a no-op.
        manager = context?.let { activity?.let { it1 -> AdManager(it, it1, this) } }

        binding?.lifecycleOwner = this

        binding?.viewModel = modelEvent


        // Observed with viewLifecycleOwner, so the observer is dropped when this view is destroyed
        // even if the fragment itself lives on.
        modelEvent?.adResult?.observe(viewLifecycleOwner,AdResultObserver(this))


        binding?.backImage?.setOnClickListener {
            findNavController().navigate(R.id.notification, null, null)
        }

        binding?.facebookImage?.setOnClickListener {
            try {
                var i = Intent(Intent.ACTION_VIEW);
                i.data = Uri.parse("https://www.facebook.com/examplepage/");
                startActivity(i);
            } catch (ex: ActivityNotFoundException) {
                Log.d("Exception", "" + ex.message);
            }
        }

        return view
    }

    override fun showAdOrNavigate(link: NavDirections) {


        this.action = link

        // Show the loaded ad from the configured provider, otherwise navigate right away
        if(adLoaded){
            if (middle_location_ad_provider.equals("admob", ignoreCase = true)) {
                manager?.loadAdmob()
            } else if (middle_location_ad_provider.equals("facebook", ignoreCase = true)) {
                manager?.loadFacebook()
            } else if (middle_location_ad_provider.equals("chartboost", ignoreCase = true)) {
                activity?.let { manager?.loadChartboost(it) }
            }
        }else{
            findNavController().navigate(link)
        }
    }

    /**
     * Does nothing if showAdOrNavigate has not stored a destination yet.
     */
    override fun navigateToAction() {
        action?.let {
            findNavController().navigate(it)
        }
    }

    override fun onAdResult(value: String) {
        if(value.equals("success",ignoreCase = true)){
            adLoaded = true

        }else if (value.equals("failed",ignoreCase = true))
        {
            adLoaded =false
        }
    }

     var middle_location_ad_provider = ""
    companion object{
        const val defaultCode = 0

    }

}
