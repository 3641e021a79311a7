/*
 * Holds direct references to the views of the home events layout, each looked up once by id on the
 * root, plus a view model that is only stored and returned.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.pelrorex.live.football.tv.R;
import com.pelrorex.live.football.tv.viewModel.EventViewModel;

public class FragmentEventBinding extends BindingBase {
    /**
     * findViewById returns null for an id missing from the inflated layout, so any of these fields
     * can be null if the layout lacks that view.
     */
    public final AppBarLayout appBarLayout;
    public final LinearLayout mainMenu;
    public final ImageView notificationIcon;
    public final ImageView iconSearch;
    public final View morecategory;
    public final LinearLayout toolbarContainer;
    public final LinearLayout searchBarLayout;
    /**
     * Phone and tablet search fields are both looked up; on a layout with only one, the other is
     * null.
     */
    public final EditText searchEditTextPhone;
    public final EditText searchEditTextTablet;
    /**
     * The two ad containers, the shimmer placeholder and the banner frame only hold views; nothing
     * here fills or hides them.
     */
    public final LinearLayout adViewContainer;
    public final LinearLayout adViewContainerAdmobGoogle;
    public final View bannerAdViewMetaShimmer;
    public final FrameLayout bannerAppLovin;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView eventRecycler2;
    public final TextView textNoEventsFound;
    public final LinearLayout footerNotificationLayout;
    /**
     * executeBindings is empty, so setting this changes no view; it is only kept for callers to
     * read back.
     */
    private EventViewModel viewModel;

    /**
     * The root tag must be checked before this runs, because the base constructor clears it.
     */
    public FragmentEventBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        mainMenu = root.findViewById(R.id.mainMenu);
        notificationIcon = root.findViewById(R.id.notificationIcon);
        iconSearch = root.findViewById(R.id.iconSearch);
        morecategory = root.findViewById(R.id.morecategory);
        toolbarContainer = root.findViewById(R.id.toolbarContainer);
        searchBarLayout = root.findViewById(R.id.searchBarLayout);
        searchEditTextPhone = root.findViewById(R.id.searchEditTextPhone);
        searchEditTextTablet = root.findViewById(R.id.searchEditTextTablet);
        adViewContainer = root.findViewById(R.id.adViewContainer);
        adViewContainerAdmobGoogle = root.findViewById(R.id.adViewContainerAdmobGoogle);
        bannerAdViewMetaShimmer = root.findViewById(R.id.bannerAdViewMetaShimmer);
        bannerAppLovin = root.findViewById(R.id.bannerAppLovin);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        eventRecycler2 = root.findViewById(R.id.eventRecycler2);
        textNoEventsFound = root.findViewById(R.id.textNoEventsFound);
        footerNotificationLayout = root.findViewById(R.id.footerNotificationLayout);
    }

    public EventViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the reference only; no rebinding follows.
     */
    public void setViewModel(EventViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
