/*
 * Shows the live categories from the shared EventViewModel's data model in a RecyclerView, with
 * optional native-ad placeholders, search filtering and a collapsing header. Each time the
 * observed data model emits, the fragment optionally loads the middle ad, filters to live
 * categories and sorts them by priority. It then builds a CategoryAdapter, which is rebuilt again
 * on every search keystroke. Clicks come back through onAdClick: an interstitial is shown when one
 * has loaded, otherwise the fragment navigates directly. adLoaded, updated by onAdStatusChanged,
 * and pendingNavigation link the ad flow to the later navigation retry.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.live.football.tv.R
import com.pelrorex.live.football.tv.adsData.AdsManager
import com.pelrorex.live.football.tv.billing.BillingState
import com.pelrorex.live.football.tv.databinding.CategoriesBinding
import com.pelrorex.live.football.tv.models.Category
import com.pelrorex.live.football.tv.models.Channel
import com.pelrorex.live.football.tv.models.DataModel
import com.pelrorex.live.football.tv.ui.app.adapters.CategoryAdapter
import com.pelrorex.live.football.tv.utils.interfaces.AdClickListener
import com.pelrorex.live.football.tv.utils.interfaces.NavigationListener
import com.pelrorex.live.football.tv.utils.objects.AdConfig
import com.pelrorex.live.football.tv.viewModel.EventViewModel
import kotlin.math.abs

class CategoryFragment : Fragment() , AdClickListener,NavigationListener {
    private var binding: CategoriesBinding? = null
    private var adsManager: AdsManager? = null
    private val viewModel: EventViewModel? by lazy {
        activity?.let { ViewModelProvider(it).get(EventViewModel::class.java)
        }
    }
    /**
     * Set only by onAdStatusChanged; onAdClick shows an interstitial only while this is true.
     */
    private var adLoaded = false;
    var liveChannels= mutableListOf<Channel>()
    private var liveCount=0;

    var categories = listOf<Category?>()
    /**
     * Stays "none" until a data model arrives with ads and the app is not purchased; "none" makes
     * onAdClick navigate directly.
     */
    var middleAdProvider="none"
    var nativeAdProvider="none"

    /**
     * Last requested destination, kept so onNavigationRetry can navigate after the ad flow.
     */
    private var pendingNavigation: NavDirections? = null


    private fun loadCategories() {
        viewModel?.dataModel?.let {

            // Observing with viewLifecycleOwner ties the observer to the current view, which is
            // why binding is read freely inside it.
            it.observe(viewLifecycleOwner, Observer<DataModel> { model ->
                liveChannels= mutableListOf()
                if (!BillingState.isPurchased) {
                    if (!model.app_ads.isNullOrEmpty()) {
                         // If adsManager is null, toString on the null result stores the text
                         // "null" rather than "none".
                         middleAdProvider=adsManager?.getAdProvider(model.app_ads!!,"Middle").toString()
                        AdConfig.middleAdProvider = middleAdProvider
                        // For "startapp" no ad is loaded here; for other providers the top, middle
                        // and banner containers must be bound, while the native container may be
                        // null.
                        if (!AdConfig.middleAdProvider.equals("startapp",true)) {
                            val containerTop = binding?.topAdContainer
                            val containerMiddle = binding?.middleAdContainer
                            val nativeAdContainer = binding?.nativeAdView
                            val startAppBanner = binding?.middleBanner
                            if (containerTop != null && containerMiddle != null && startAppBanner != null && adsManager != null) {
                                adsManager?.loadAd(
                                    middleAdProvider,
                                    "Middle",
                                    containerTop,
                                    containerMiddle,
                                    nativeAdContainer,
                                    startAppBanner
                                )
                            }
                        }
                        nativeAdProvider=adsManager?.getAdProvider(model.app_ads!!,"native").toString()



                    }

                }
                // A null or empty category list shows the empty view instead of the list.
                if (!model.categories.isNullOrEmpty()){
                    val categories = model.categories!!

                    // Keep live categories that have at least one live channel
                    val liveCategories = categories
                        .filter { category ->
                            liveCount=0
                            // liveCount is a shared field reset per category; for example,
                            // channels with live flags [true, false] give a count of 1, so the
                            // category is kept.
                            if (category.live == true && !category.channels.isNullOrEmpty()) {
                                category.channels!!.forEach { channel ->
                                    if(channel.live == true){
                                        liveCount++
                                    }
                                }
                                liveCount>0
                            }else{
                                false
                            }
                        }


                    liveCategories.forEach { category ->
                        if (category.live!! && !category.channels.isNullOrEmpty()) {
                            // Gathers every live channel of the kept categories into liveChannels.
                            category.channels!!.forEach { channel ->
                                if (channel.live!!) {
                                    liveChannels.add(channel) // Add live channel
                                }
                            }
                        }
                    }

                    if(!liveCategories.isNullOrEmpty()){
                        binding?.emptyView?.visibility = View.GONE
                        binding?.recyclerView?.visibility = View.VISIBLE
                        val filteredCategories =
                            if (liveCategories.size > 1)
                                // sortedWith is stable, so categories with equal priority keep
                                // their source order.
                                liveCategories.sortedWith(PriorityComparator())
                            else liveCategories
                        showCategories(filteredCategories)

                    }else{
                        binding?.recyclerView?.visibility = View.GONE
                        binding?.emptyView?.visibility = View.VISIBLE

                    }
                }else{
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.emptyView?.visibility = View.VISIBLE
                }

            })


        }
    }



    private fun showCategories(liveCategories: List<Category>) {

         // Keeps the latest list, with any null placeholders, so refresh can rebuild from it.
         categories=liveCategories

        // Placeholders are inserted only for the "admob" or "facebook" native providers, ignoring
        // case.
        if (nativeAdProvider.equals("admob",true) ||
            nativeAdProvider.equals("facebook",true)){
             categories= insertAdPlaceholders(liveCategories)
        }
        // An adapter exists only when both context and adsManager are present; otherwise the list
        // gets no adapter and search is not wired.
        val adapter = context?.let { it1 -> adsManager?.let {
            CategoryAdapter(it1, this,categories,nativeAdProvider,
                it
            )
        } }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
         adapter?.submitList(categories)
        if (adapter != null) {
            // Search filters the list without placeholders, so filtered results contain no ad
            // slots.
            bindSearchListeners(adapter,liveCategories)
        }
    }

    private fun insertAdPlaceholders(matchesList: List<Category?>): List<Category?> {
        val updatedList = mutableListOf<Category?>()

        for ((index, match) in matchesList.withIndex()) {
            // The !! throws if an item or its live flag is null, and items with a live flag of
            // false are dropped.
            if(match!!.live!!){
                // Insert an ad placeholder before the item at index 2, 7, 12, ...
                if (index % 5 == 2) {
                    updatedList.add(null)
                }
                updatedList.add(match)
                // With exactly two items, a placeholder follows the second, giving [A, B, null];
                // three items give [A, B, null, C].
                if(matchesList.size==2){
                    if (index==1) {
                        updatedList.add(null)
                    }
                }
            }

        }


        return updatedList
    }



    /**
     * pendingNavigation keeps the destination so onNavigationRetry can navigate later. When an
     * interstitial is shown, this method does not navigate.
     */
    override fun onAdClick(action: NavDirections) {
        try {
            AdConfig.positionClick = -1
            pendingNavigation=action
            // When an ad has loaded and a provider is set, only showAd runs here; navigation to
            // the stored destination is left to onNavigationRetry.
            if (adLoaded) {
                if (!middleAdProvider.equals("none",true)) {
                    adsManager?.showAd(middleAdProvider)
                }else{
                    findNavController().navigate(action)
                }
            }else {
                findNavController().navigate(action)
            }
        } catch (e: Exception) {
            // Navigation or ad errors, such as navigating from a destination that no longer
            // matches, are only logged.
            Log.d("Exception","mess")
        }

    }

    override fun onNavigationRetry() {
        pendingNavigation?.let { findNavController().navigate(it) }
    }

    /** Whether the view is bound and the fragment added, so refresh can run. */
    fun isReady() = binding != null && isAdded

    /** Shows the last categories again, so newly loaded ads appear in the list. */
    fun refresh() = showCategories(categories.filterNotNull())


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.categories_fragment, container, false)
        // binding and adsManager must be set before loadCategories, because the observer uses
        // both.
        binding = DataBindingUtil.bind(view)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)
        // Both activity and context must be non-null for adsManager to be created.
        adsManager= activity?.let { context?.let { it1 -> AdsManager(it1, it,this) } }
        loadCategories()


        binding?.moreButton?.setOnClickListener {
            findNavController().navigate(R.id.notificationFragment)

        }
        binding?.moreIcon?.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.more_drawrr
        )

        binding?.headerNotificationsButton?.setOnClickListener {
            findNavController().navigate(R.id.notificationFragment)
        }



        // Toggle title/content based on scroll
        binding?.appBar?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            try {
                // Collapsed when the offset reaches the scroll range; for example, with a range of
                // 300, an offset of -300 collapses, -150 is in between and 0 is expanded. A null
                // appBar throws and is caught below.
                if (abs(verticalOffset) >= binding?.appBar?.totalScrollRange!!) {
                    // Collapsed
                    binding?.toolbarTitle?.visibility = View.VISIBLE
                    binding?.headerContent?.visibility = View.GONE
                    // Pull to refresh is enabled only while the header is fully expanded.
                    binding?.swipeRefresh?.isEnabled = false
                } else if (verticalOffset == 0) {
                    // Fully expanded
                    binding?.headerContent?.visibility = View.VISIBLE
                    binding?.toolbarTitle?.visibility = View.INVISIBLE
                    binding?.swipeRefresh?.isEnabled = true
                } else {
                    // In-between
                    binding?.headerContent?.visibility = View.GONE
                    binding?.toolbarTitle?.visibility = View.INVISIBLE
                    binding?.swipeRefresh?.isEnabled = false
                }
            }catch (e:Exception){
                Log.d("Exception","${e.message}")
            }
        }


        binding?.searchIcon?.setOnClickListener {
            // Each tap toggles the search bar and swaps the icon between the close and search
            // drawables.
            val isVisible = binding?.searchBar?.visibility == View.VISIBLE
            if (!isVisible) {
                binding?.searchBar?.visibility = View.VISIBLE
                binding?.searchIcon?.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_close)
                )
            } else {
                binding?.searchBar?.visibility = View.GONE
                binding?.searchIcon?.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.baseline_search_24)
                )
            }
        }





        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, isReady returns false and every binding access above becomes a no-op.
        binding = null
    }

    private fun filterCategories(query: String, sourceList: List<Category>,
                                 currentAdapter: CategoryAdapter) {
        // Matching is a case-insensitive substring test on the trimmed name, so "pre" matches
        // "Premier League"; a null name throws.
        val filtered = sourceList.filter {
            it.name!!.trim().lowercase().contains(query.lowercase())
        }

        // A new adapter and layout manager are created on every call rather than updating the
        // existing one.
        val adapter = context?.let { it1 -> adsManager?.let { CategoryAdapter(it1, this,filtered,nativeAdProvider,
            it
        ) } }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
         adapter?.submitList(filtered)
    }

    private var searchWatcher: TextWatcher? = null
    private var altSearchWatcher: TextWatcher? = null

    private fun bindSearchListeners(adapter: CategoryAdapter, filteredCategories: List<Category>) {

        // Both search fields filter the same source list; each call replaces the previous
        // watchers, so a keystroke filters once.
        binding?.searchEditText?.removeTextChangedListener(searchWatcher)
        searchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The search filters the list captured when the watcher was created, not any later
                // category list.
                filterCategories(s.toString(), filteredCategories,adapter)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding?.searchEditText?.addTextChangedListener(searchWatcher)

        binding?.searchEditTextAlt?.removeTextChangedListener(altSearchWatcher)
        altSearchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterCategories(s.toString(), filteredCategories,adapter)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding?.searchEditTextAlt?.addTextChangedListener(altSearchWatcher)
    }

    override fun onAdStatusChanged(value: String) {
        // Only "success", in any letter case, marks an ad as loaded; any other status clears the
        // flag.
        adLoaded= value.equals("success",true)
    }


}
