/*
 * Shows the live events from an activity-scoped EventViewModel in a two-column grid, with ads and
 * a search bar. Each model emission keeps only live events that have at least one live channel,
 * sorts them and hands them to showEvents. showEvents then builds an EventAdapter and rewires both
 * search fields, which rebuild the adapter with a filtered list on each keystroke. Unless
 * BillingState.isPurchased is set, the same emission picks the Middle, native and Location1 ad
 * providers. Those providers, together with the last onAdStatusChanged result, decide whether
 * onAdClick shows an ad or navigates at once.
 */
package com.pelrorex.live.football.tv.ui.app.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.databinding.FragmentEventBinding
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.models.Event
import com.pelrorex.live.football.tv.ui.app.adapters.EventAdapter
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener
import com.pelrorex.live.football.tv.utils.interfaces.NavigationListener
import com.pelrorex.live.football.tv.utils.objects.AdConfig
import com.pelrorex.live.football.tv.viewModel.EventViewModel
import kotlin.math.abs

/**
 * Serves as the listener for its own AdsManager and EventAdapter instances, which call onAdClick,
 * onAdStatusChanged and onNavigationRetry.
 */
class EventFragment : Fragment(),
    View.OnClickListener,
    NavigationListener,
    AdClickListener {

    /**
     * Scoped to the activity, so other fragments of the same activity get the same EventViewModel.
     * lazy caches the first result, so a first access while detached stores null for good.
     */
    private val viewModelLazy = lazy {
        activity?.let { ViewModelProvider(it)[EventViewModel::class.java] }
    }
    private fun getViewModel(): EventViewModel? = viewModelLazy.value
    /**
     * Non-null only between onCreateView and onDestroyView; every later access goes through ?. so
     * late callbacks do nothing.
     */
    var binding: FragmentEventBinding? = null
    /**
     * Last list passed to showEvents; refresh redraws from it, so a search filter in effect is
     * dropped.
     */
    private var events: List<Event> = ArrayList()
    private var liveChannels: MutableList<Channel> = ArrayList()
    private var liveCount = 0
    var adsManager: AdsManager? = null
    /**
     * Keeps the last non-empty extra_3; an empty or null value leaves the previous one in place.
     */
    var extra3 = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The home_fragment layout is bound as FragmentEventBinding through DataBindingUtil.bind.
        val view = inflater.inflate(R.layout.home_fragment, container, false)
        binding = DataBindingUtil.bind(view)
        // Needed so LiveData expressions in the layout update while the fragment is alive.
        binding?.lifecycleOwner = this

        binding?.viewModel = getViewModel()
        // Null unless both context and activity exist. With a null manager, no ads load and
        // showEvents sets a null adapter, so no events are shown.
        adsManager = context?.let {
            activity?.let { it1 ->
                AdsManager(
                    it,
                    it1,
                    this
                )
            }
        }
        // Runs after binding and adsManager are set, because the observer reads both.
        observeEventData()
        binding?.appBarLayout?.addOnOffsetChangedListener(this::onAppBarOffsetChanged)
        binding?.morecategory?.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.more_drawrr
        )
        // Set click listener for the notification icon
        binding?.notificationIcon?.setOnClickListener(this::openNotifications)
        binding?.footerNotificationLayout?.setOnClickListener(this::openNotificationsFromFooter)
        binding?.iconSearch?.setOnClickListener(this::toggleSearchBar)

        return view
    }

    /**
     * Clearing binding here makes the observer, search watchers and offset listener do nothing
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeEventData() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view and added again on
        // the next onCreateView.
        getViewModel()?.getDataModel()?.observe(viewLifecycleOwner) {
            if (!it.extra_3.isNullOrEmpty()) {
                extra3 = (it.extra_3.toString())
            }

            // Purchased users skip every ad lookup, so middleAdProvider and nativeAdProvider keep
            // their defaults of "none".
            if (!BillingState.isPurchased) {
                if (!it.app_ads.isNullOrEmpty()) {
                    val middleProvider = adsManager?.getAdProvider(it.app_ads!!, "Middle")
                    middleAdProvider = middleProvider.toString()
                    // Published in AdConfig so code outside this fragment can read the Middle
                    // provider.
                    AdConfig.middleAdProvider = middleAdProvider

                    // Only a provider other than "startapp" loads a Middle banner from here.
                    if (AdConfig.middleAdProvider
                            .equals("startapp", ignoreCase = true)
                    ) {

                    } else {
                        // All three containers and adsManager must exist before loadAd; the
                        // shimmer view may be null.
                        if (binding?.adViewContainer != null && binding?.adViewContainerAdmobGoogle != null && binding?.bannerAppLovin != null && adsManager != null) {
                            binding?.adViewContainer?.let { it1 ->
                                binding?.adViewContainerAdmobGoogle?.let { it2 ->
                                    binding?.bannerAppLovin?.let { it3 ->
                                        adsManager?.loadAd(
                                            middleProvider.toString(),
                                            "Middle",
                                            it1, it2,
                                            binding?.bannerAdViewMetaShimmer,
                                            it3
                                        )
                                    }
                                }
                            }
                        }
                    }
                    val nativeProvider =
                        adsManager?.getAdProvider(it.app_ads!!, "native")
                    // Must be set before showEvents below, which passes it into EventAdapter.
                    nativeAdProvider = nativeProvider.toString()

                    val LocProvider = adsManager?.getAdProvider(it.app_ads!!, "Location1")
                    // Loads into the same three containers and shimmer that the Middle banner
                    // uses.
                    LocProvider?.let { locOfProvider ->
                        if (binding?.adViewContainer != null && binding?.adViewContainerAdmobGoogle != null && binding?.bannerAppLovin != null && adsManager != null) {
                            binding?.adViewContainer?.let { it1 ->
                                binding?.adViewContainerAdmobGoogle?.let { it2 ->
                                    binding?.bannerAppLovin?.let { it3 ->
                                        adsManager?.loadAd(
                                            locOfProvider, "Location1",
                                            it1, it2,
                                            binding?.bannerAdViewMetaShimmer,
                                            it3
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A null or empty events list takes the run branch and shows the no-events text.
            it.events?.takeIf { it1 -> it1.isNotEmpty() }
                ?.let { eventList ->

                    val liveEvents = eventList

                        .mapNotNull { event ->
                            val liveChannelCount = event
                                .takeIf {
                                    liveCount = 0
                                    it.live == true
                                }
                                ?.channels?.takeIf { it1 -> it1.isNotEmpty() }
                                ?.onEach { channel ->
                                    if (channel.live == true) {
                                        liveChannels.add(channel); liveCount++
                                    }
                                }
                                ?.count { it.live == true }
                                ?: 0

                            // Returns null for a count of 0, and mapNotNull drops it.
                            event.takeIf { liveChannelCount > 0 }

                        }
                    if (liveEvents.isNotEmpty()) {
                        binding?.eventRecycler2?.visibility = View.VISIBLE
                        binding?.textNoEventsFound?.visibility = View.GONE
                        // sortedWith returns a new list ordered by EventPriorityComparator and
                        // leaves liveEvents unchanged.
                        val sortedevents = liveEvents.sortedWith(EventPriorityComparator())
                        showEvents(sortedevents)

                    } else {
                        binding?.eventRecycler2?.visibility = View.GONE
                        binding?.textNoEventsFound?.visibility = View.VISIBLE
                    }
                } ?: run {
                binding?.eventRecycler2?.visibility = View.GONE
                binding?.textNoEventsFound?.visibility = View.VISIBLE
            }
        }
    }

    private var resultSuccess = false
    /**
     * Only "success", in any letter case, sets true; any other string resets to false, which makes
     * onAdClick navigate directly.
     */
    override fun onAdStatusChanged(result: String) {
        resultSuccess = result.equals("success", ignoreCase = true)
    }

    /**
     * Each call builds a new adapter and a new two-column GridLayoutManager instead of updating
     * the current ones.
     */
    private fun showEvents(events: List<Event>) {
        this.events = events

        val adapter = context?.let {
            adsManager?.let { it1 ->
                EventAdapter(
                    it,
                    this,
                    events,
                    nativeAdProvider,
                    it1
                )
            }
        }
        binding?.eventRecycler2?.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding?.eventRecycler2?.adapter = adapter

        adapter?.submitList(events)

        // Each call replaces the previous watchers, so a keystroke filters once.
        adapter?.let { setupSearchWatchers(it, events) }
    }

    private var phoneSearchWatcher: TextWatcher? = null
    private var tabletSearchWatcher: TextWatcher? = null

    /**
     * Removing the previous watcher first keeps a single watcher per field. Each new watcher
     * captures this call's events and adapter.
     */
    private fun setupSearchWatchers(adapter: EventAdapter, events: List<Event>) {
        binding?.searchEditTextPhone?.removeTextChangedListener(phoneSearchWatcher)
        phoneSearchWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Filters on every edit. An empty query matches every event with a non-null name,
            // because contains("") is true.
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                filterEvents(query, events, adapter)
            }
        }
        binding?.searchEditTextPhone?.addTextChangedListener(phoneSearchWatcher)

        // The tablet field gets the same watcher, so whichever search field the layout shows gets
        // the same filtering.
        binding?.searchEditTextTablet?.removeTextChangedListener(tabletSearchWatcher)
        tabletSearchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {
                val query = s.toString()
                filterEvents(query, events, adapter)
            }
        }
        binding?.searchEditTextTablet?.addTextChangedListener(tabletSearchWatcher)
    }

    // Keeps live events only, inserting null placeholders at every fifth position starting
    // with the third, and after the second one when there are exactly two events
    fun insertPlaceholders(list: List<Event>): List<Event?> {
        val result: MutableList<Event?> = ArrayList()
        // Placement depends on the input index, not the output index: a placeholder goes before
        // input positions 2, 7, 12 and so on, and only if that event is live. Example: five live
        // events give [e0, e1, null, e2, e3, e4], and two live events give [e0, e1, null]. A null
        // live value throws.
        val size = list.size
        for (i in 0 until size) {
            if (list[i].live!!) {
                if (i % 5 == 2) {
                    result.add(null)
                }
                result.add(list[i])
                if (list.size == 2 && i == 1) {
                    result.add(null)
                }
            }
        }
        return result
    }

    /**
     * Filters from the list captured by the watcher and leaves the events field alone, so refresh
     * brings back the full list.
     */
    private fun filterEvents(query: String, events: List<Event>, adapter: EventAdapter) {
        val filteredEvents = events.filter {
            // Names are trimmed and lowercased, but the query is only lowercased. So " Real Madrid
            // " matches "madrid", while a query with a trailing space matches only names that
            // contain that space.
            it.name?.trim()?.lowercase()?.contains(query.lowercase()) == true
        }
        val adapterNew = context?.let {
            adsManager?.let { it1 ->
                EventAdapter(
                    it,
                    this,
                    filteredEvents,
                    nativeAdProvider,
                    it1
                )
            }
        }
        binding?.eventRecycler2?.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding?.eventRecycler2?.adapter = adapterNew

        adapterNew?.submitList(filteredEvents)
    }

    override fun onClick(view: View?) {
    }

    /** Whether the view is bound and the fragment added, so refresh can run. */
    fun isReady() = binding != null && isAdded

    /** Shows the last events again, so newly loaded ads appear in the list. */
    fun refresh() = showEvents(events)

    /**
     * "none" means onAdClick navigates without showing an ad. The observer overwrites this when
     * ads are configured.
     */
    private var middleAdProvider = "none"

    private var nativeAdProvider = "none"

    /**
     * Stores the action first, so onNavigationRetry can navigate to it after an ad. An ad is shown
     * only when the last ad status was success and a Middle provider is set; otherwise the
     * fragment navigates at once. Navigation or ad errors are caught and logged without their
     * message.
     */
    override fun onAdClick(action: NavDirections) {
        try {
            // Resets the shared clicked-position value in AdConfig on every ad click.
            AdConfig.positionClick = -1
            // Stored so onNavigationRetry can navigate after the ad.
            appAdsAction = action
            // When an ad is shown, this method does not navigate; onNavigationRetry navigates to
            // appAdsAction instead.
            if (resultSuccess) {
                if (!middleAdProvider.equals("none", ignoreCase = true)) {
                    adsManager?.showAd(middleAdProvider)
                } else {
                    findNavController().navigate(action)
                }
            } else {
                findNavController().navigate(action)
            }
        } catch (e: java.lang.Exception) {
            Log.d("Exception", "mess")
        }
    }

    /**
     * Does nothing before the first onAdClick. The action is not cleared, so each call navigates
     * to the same destination again.
     */
    override fun onNavigationRetry() {
        appAdsAction?.let { action ->
            findNavController().navigate(action)
        }
    }

    var appAdsAction: NavDirections? = null
    /**
     * verticalOffset runs from 0 when fully expanded down to minus totalScrollRange when fully
     * collapsed. The collapsed check comes first, so with a totalScrollRange of 0 an offset of 0
     * counts as collapsed. binding!! throws once the view is gone, and the catch logs it.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        try {
            val scrollRange = abs(verticalOffset)
            val totalScrollRange = binding!!.appBarLayout.totalScrollRange

            when {
                scrollRange >= totalScrollRange -> {
                    // AppBarLayout is fully scrolled
                    binding?.mainMenu?.visibility = GONE
                    binding?.toolbarContainer?.visibility = View.VISIBLE
                    binding?.swipeRefreshLayout?.isEnabled = false
                }

                verticalOffset == 0 -> {
                    // AppBarLayout is fully expanded
                    binding?.mainMenu?.visibility = View.VISIBLE
                    binding?.toolbarContainer?.visibility = View.INVISIBLE
                    // Pull-to-refresh is enabled only when the app bar is fully expanded.
                    binding?.swipeRefreshLayout?.isEnabled = true
                }

                else -> {
                    // AppBarLayout is partially collapsed
                    binding?.mainMenu?.visibility = GONE
                    binding?.toolbarContainer?.visibility = View.INVISIBLE
                    binding?.swipeRefreshLayout?.isEnabled = false
                }
            }
        } catch (e: java.lang.Exception) {
            Log.d("Exception", "event" + e.message)
        }
    }

    /**
     * Both the header icon and the footer open the same notifications destination by id.
     */
    private fun openNotifications(view: View) {
        val navController = findNavController()
        navController.navigate(R.id.notificationFragment)
    }

    private fun openNotificationsFromFooter(view: View) {
        val navController = findNavController()
        navController.navigate(R.id.notificationFragment)
    }

    /**
     * Opening shows the search bar and a close icon. Closing hides it, restores the search icon
     * and clears only the tablet field. If that field held text, clearing it re-runs the tablet
     * watcher's filter with an empty query.
     */
    private fun toggleSearchBar(view: View) {
        val isVisible = binding?.searchBarLayout?.visibility == VISIBLE

        if (!isVisible) {
            binding?.searchBarLayout?.visibility = VISIBLE
            binding?.iconSearch?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
            )
        } else {
            binding?.searchBarLayout?.visibility = GONE
            binding?.iconSearch?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.baseline_search_24)
            )
            binding?.searchEditTextTablet?.text?.clear()
        }
    }
}
