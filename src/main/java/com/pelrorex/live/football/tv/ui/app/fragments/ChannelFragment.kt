/*
 * Shows the live channels of an event, a category or a plain channel array passed in navigation
 * arguments, with a collapsing header, two search fields and ad slots. Each resume runs
 * bindEventContent, which fills the header and calls observeEventChannels. That observer reads ad
 * settings and an extra value from the activity-scoped EventViewModel, then keeps live channels,
 * sorts them by priority and hands them to a ChannelAdapter through filterLive, which adds null ad
 * positions. Channel taps come back through onAdClick, which stores the destination and either
 * shows an ad or navigates at once; onNavigationRetry replays the stored destination, and
 * onAdStatusChanged decides through isSuccess whether an ad is tried at all.
 */
package com.pelrorex.live.football.tv.ui.app.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.databinding.FragmentChannelsBinding
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.ui.app.adapters.ChannelAdapter
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener
import com.pelrorex.live.football.tv.utils.interfaces.NavigationListener
import com.pelrorex.live.football.tv.utils.objects.AdConfig
import com.pelrorex.live.football.tv.viewModel.EventViewModel
import kotlin.math.abs

class ChannelFragment : Fragment(), NavigationListener, AdClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; safe calls on it do nothing once the view
     * is gone.
     */
    private var binding: FragmentChannelsBinding? = null
    private var adsManager: AdsManager? = null
    /**
     * Set only by onAdStatusChanged; while false, onAdClick navigates directly without showing an
     * ad.
     */
    private var isSuccess: Boolean = false
    /**
     * Destination saved by onAdClick and replayed by onNavigationRetry; it is never cleared, so a
     * later retry repeats the last saved one.
     */
    private var pendingNavigation: NavDirections? = null
    /**
     * Provider name for the "BeforeVideo" slot, read from the event data in observeEventChannels;
     * "none" keeps onAdClick from calling showAd.
     */
    private var adProvider: String = "none"
    /**
     * Passed to each ChannelAdapter; stays "none" until event data with ads arrives for a user who
     * has not purchased.
     */
    private var nativeAdProvider: String = "none"

    /**
     * Taken from extra_3 of the event data and passed to each ChannelAdapter; a null or empty
     * extra_3 leaves the previous value in place.
     */
    private var extraValue: String = ""
    /**
     * Scoped to the activity, so its dataModel is shared with anything else using the same
     * activity; lazy caches the first result, so a null from a missing activity stays null.
     */
    private val viewModel: EventViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it)[EventViewModel::class.java]
        }
    }

    /**
     * Rebuilt on each dataModel emission from the live channels of the current list.
     */
    private var channels = mutableListOf<Channel>()


    /**
     * Rebinds on every resume, so navigation arguments are applied again and the observer is
     * replaced each time the fragment returns.
     */
    override fun onResume() {
        super.onResume()
        bindEventContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold on to the destroyed view hierarchy.
        binding = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_channels, container, false)
        // Binds the already inflated view; setting fragment lets layout expressions call back into
        // this class.
        binding = DataBindingUtil.bind(view)
        binding?.fragment = this

        // AdsManager needs both context and activity; if either is missing it stays null and no
        // ChannelAdapter is built later.
        adsManager = context?.let { activity?.let { it1 -> AdsManager(it, it1, this) } }

        binding?.backButton?.setOnClickListener {
            findNavController().popBackStack()
        }
        binding?.notificationIcon?.setOnClickListener {
            findNavController().navigate(R.id.notificationFragment)
        }
        binding?.notificationButton?.setOnClickListener {
            findNavController().navigate(R.id.notificationFragment)
        }


        binding?.searchToggleButton?.setOnClickListener {
            // show is true when the search box is already open, so this click closes it; otherwise
            // the box opens, the icon becomes a close icon and both titles are hidden.
            val show = binding?.searchContainer?.visibility == View.VISIBLE
            if (!show) {
                binding?.searchContainer?.visibility = View.VISIBLE
                binding?.searchToggleButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close))
                binding?.titleText?.visibility = View.GONE
                binding?.eventTitle?.visibility = View.GONE
            } else {
                binding?.searchContainer?.visibility = View.GONE
                binding?.searchToggleButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.baseline_search_24))
                binding?.titleText?.visibility = View.VISIBLE
                binding?.eventTitle?.visibility = View.VISIBLE
            }

        }

        // verticalOffset is 0 when fully expanded and grows negative as the bar collapses; with a
        // scroll range of 500, an offset of -500 shows the collapsed title, 0 shows the expanded
        // content and -200 hides both. A scroll range of 0 always takes the first branch. The try
        // block catches the failure of binding!! after the view is destroyed.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            try {
                val offsetAbs = abs(verticalOffset)
                val totalScrollRange = binding!!.appBar.totalScrollRange

                when {
                    // Fully collapsed
                    offsetAbs >= totalScrollRange -> {
                        binding?.collapsedTitle?.visibility = View.VISIBLE
                        binding?.expandedContent?.visibility = View.GONE
                    }
                    // Fully expanded
                    verticalOffset == 0 -> {
                        binding?.collapsedTitle?.visibility = View.GONE
                        binding?.expandedContent?.visibility = View.VISIBLE
                    }
                    // While scrolling: hide collapsed title and expanded content
                    else -> {
                        binding?.collapsedTitle?.visibility = View.GONE
                        binding?.expandedContent?.visibility = View.GONE

                    }
                }
            } catch (ex: Exception) {
                Log.d("Exception", "" + ex.message)
            }
        })

        // The middle ad is requested here only for the startapp provider, once per view creation.
        if (AdConfig.middleAdProvider.equals("startapp", true)) {
            adsManager?.loadAd(AdConfig.middleAdProvider, "Middle", null, null, null, null)
        }
        return view
    }

    override fun onAdStatusChanged(value: String) {
        // Any value other than "success", ignoring case, turns ads off for the next channel tap.
        this.isSuccess = value.equals("success", true)
    }

    /**
     * Held so the next bind can remove the old watcher before adding a new one.
     */
    private var searchWatcher: TextWatcher? = null
    private var secondarySearchWatcher: TextWatcher? = null

    /** Replaces the field's previous watcher, so each keystroke filters once. */
    private fun bindSearchField(channelList: List<Channel>) {
        binding?.searchField?.removeTextChangedListener(searchWatcher)
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(edit: Editable?) {
                showFilteredChannels(edit.toString(), channelList)
            }
        }
        binding?.searchField?.addTextChangedListener(searchWatcher)
    }

    /**
     * Same pattern as bindSearchField for the second field; both feed the same filter with the
     * same list.
     */
    private fun bindSecondarySearchField(channelList: List<Channel>) {
        binding?.secondarySearchField?.removeTextChangedListener(secondarySearchWatcher)
        secondarySearchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(edit: Editable?) {
                showFilteredChannels(edit.toString(), channelList)
            }
        }
        binding?.secondarySearchField?.addTextChangedListener(secondarySearchWatcher)
    }

    /**
     * Matches names by a case-insensitive substring after trimming, so "sky" matches " Sky Sports
     * ", and an empty query matches every channel; a channel with a null name makes the !! throw.
     * A new adapter is built with the ad layout of the whole list and is then given only the
     * matching channels, which carry no null ad positions.
     */
    private fun showFilteredChannels(query: String, channelList: List<Channel>) {
        val filterChannels = channelList.filter {
            it.name?.trim()?.lowercase()?.contains(query.lowercase())!!
        }

        val channelAd = filterLive(channelList)
        var channelAdapter: ChannelAdapter? = null
         if (context != null && adsManager != null){
             channelAdapter=ChannelAdapter(
                 requireContext(),
                 this,
                 channelAd,
                 nativeAdProvider,
                 adsManager!!,
                 extraValue,
                 "channel"
             )
        }

        binding?.channelList?.layoutManager =
            LinearLayoutManager(context)
        binding?.channelList?.adapter = channelAdapter
        channelAdapter?.submitList(filterChannels)
    }

    private fun observeEventChannels(channelList: List<Channel>?) {
        // Removing earlier observers first keeps a single observer even though onResume calls this
        // on every return.
        viewModel?.dataModel?.removeObservers(viewLifecycleOwner)
        viewModel?.dataModel?.observe(viewLifecycleOwner) { data ->
            channels = mutableListOf()
            data.extra_3?.let { extra ->
                if (extra.isNotEmpty()) {
                    extraValue = extra
                }
            }
            // Purchased users skip all provider setup, so adProvider and nativeAdProvider keep
            // whatever values they already had.
            if (!BillingState.isPurchased) {
                if (!data.app_ads.isNullOrEmpty()) {
                    adProvider = adsManager?.getAdProvider(data.app_ads!!, "BeforeVideo").toString()
                    nativeAdProvider = adsManager?.getAdProvider(data.app_ads!!, "native").toString()
                    // AdConfig fields are global, so these provider names outlive this fragment.
                    AdConfig.location2TopProvider =
                        adsManager?.getAdProvider(data.app_ads!!, "Location2Top").toString()
                    AdConfig.location2BottomProvider =
                        adsManager?.getAdProvider(data.app_ads!!, "Location2Bottom").toString()
                    AdConfig.location2TopPermanentProvider =
                        adsManager?.getAdProvider(data.app_ads!!, "Location2TopPermanent").toString()
                    AdConfig.locationAfter =
                        adsManager?.getAdProvider(data.app_ads!!, "AfterVideo").toString()

                    // For startapp the BeforeVideo ad loads only when AdConfig.videoFinish is set,
                    // and the flag is cleared so the next emission does not load again; any other
                    // provider loads on every emission.
                    if (adProvider.equals("startapp", true)) {
                        if (AdConfig.videoFinish) {
                            AdConfig.videoFinish = false
                            adsManager?.loadAd(
                                adProvider,
                                "BeforeVideo",
                                null,
                                null,
                                null,
                                null
                            )
                        }

                    } else {
                        adsManager?.loadAd(
                            adProvider,
                            "BeforeVideo",
                            null,
                            null,
                            null,
                            null
                        )
                    }

                }
            }

            // The channel list comes from navigation arguments captured when the observer was
            // added; the emitted data only supplies ad settings and extra_3.
            if (!channelList.isNullOrEmpty()) {
                binding?.emptyView?.visibility = View.GONE
                val liveChannels = mutableListOf<Channel>()
                for (channel in channelList) {
                    // Only live == true is kept; null and false both drop the channel. Resetting
                    // selected changes the Channel objects passed in the arguments.
                    if (channel.live == true) {
                        channel.selected = false
                        channels.add(channel)
                        liveChannels.add(channel)
                    }
                }
                if (liveChannels.isNotEmpty()) {
                    binding?.emptyView?.visibility = View.GONE
                    // Lower priority values come first, and filterLive places its ad positions by
                    // this sorted order.
                    liveChannels.sortBy { it.priority }
                    val channelAd =  filterLive(liveChannels)

                    var channelAdapter: ChannelAdapter? = null
                    if (context != null && adsManager != null){
                        channelAdapter=ChannelAdapter(
                            requireContext(),
                            this,
                            channelAd,
                            nativeAdProvider,
                            adsManager!!,
                            extraValue,
                            "channel"
                        )
                    }

                    binding?.channelList?.layoutManager =
                        LinearLayoutManager(context)
                    binding?.channelList?.adapter = channelAdapter
                    channelAdapter?.submitList(channelAd)
                    // Both search fields filter the sorted live list, not the list with ad
                    // positions.
                    bindSearchField(liveChannels)
                    bindSecondarySearchField(liveChannels)
                } else {
                    binding?.channelList?.visibility = View.GONE
                    binding?.emptyView?.visibility = View.VISIBLE
                }
            } else {
                binding?.channelList?.visibility = View.GONE
                binding?.emptyView?.visibility = View.VISIBLE
            }
        }
    }

    private fun bindEventContent() {
        // navArgs reads the arguments lazily from the fragment's bundle; event takes precedence
        // over category, and category over the channels array.
        val args: ChannelFragmentArgs by navArgs()

        if (args.event != null) {
            binding?.event = args.event
            binding?.eventTitle?.text = args.event!!.name
            observeEventChannels(args.event?.channels)
            Glide.with(this)
                .load(args.event!!.event_image_url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.tv_placeholder)
                        .error(R.drawable.tv_placeholder)
                        .centerCrop()
                )
                .into(binding!!.eventImage)
        } else if (args.category != null) {
            // Unlike the event branch, this branch does not set binding.event.
            binding?.eventTitle?.text = args.category!!.name
            observeEventChannels(args.category?.channels)
            Glide.with(this)
                .load(args.category!!.category_image_url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.tv_placeholder)
                        .error(R.drawable.tv_placeholder)
                        .centerCrop()
                )
                .into(binding!!.eventImage)
        } else {
            // An empty or missing channels array shows the empty view without observing dataModel,
            // so no ad providers are read.
            if (!args.channels.isNullOrEmpty()) {
                binding?.emptyView?.visibility = View.GONE
                observeEventChannels(args.channels?.toList())
            } else {
                binding?.emptyView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onAdClick(action: NavDirections) {
        try {
            // Saved before any ad is shown so that onNavigationRetry can finish the move
            // afterwards.
            pendingNavigation = action
            // With isSuccess true and adProvider "startapp" the ad is shown and navigation waits
            // for onNavigationRetry; with isSuccess false or adProvider "none" the move happens
            // straight away.
            if (isSuccess) {
                if (!adProvider.equals("none", true)) {
                    adsManager?.showAd(adProvider)
                } else {
                    findNavController().navigate(action)
                }

            } else {
                findNavController().navigate(action)
            }
        } catch (ex: Exception) {
            // Navigation errors, such as an action not valid from the current destination, are
            // logged instead of crashing.
            Log.d("Exception", "mess")
        }

    }

    override fun onNavigationRetry() {
        if (findNavController() != null && pendingNavigation != null) {
            // Replays the destination saved by onAdClick; nothing happens if no tap has stored
            // one.
            findNavController().navigate(pendingNavigation!!)
        }
    }

    // Keeps live channels, inserting null placeholder entries at fixed positions
    private fun filterLive(list: List<Channel>): List<Channel?> {
        val filteredList = mutableListOf<Channel?>()
        // Ad positions follow the index in the input list, so non-live entries still count. With
        // six live channels the result is c0, c1, null, c2, c3, c4, c5, and index 7 would add the
        // next null; a two-item list gives c0, c1, null. live must be non-null because of the !!.
        for (i in list.indices) {
            if (list[i].live!!) {
                if (i % 5 == 2) {
                    filteredList.add(null)
                }
                filteredList.add(list[i])
                if (list.size==2 && i == 1){
                      filteredList.add(null)
                }
            }
        }
        return filteredList
    }
}
