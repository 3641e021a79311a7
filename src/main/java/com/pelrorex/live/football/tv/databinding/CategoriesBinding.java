/*
 * Holds direct references to the views of the categories layout, each looked up once by id on the
 * root, plus a view model that is only stored and returned.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.Button;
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

public class CategoriesBinding extends BindingBase {
    /**
     * findViewById returns null for an id missing from the inflated layout, so any of these fields
     * can be null if the layout lacks that view.
     */
    public final AppBarLayout appBar;
    public final LinearLayout headerContent;
    public final View moreIcon;
    public final Button moreButton;
    public final ImageView headerNotificationsButton;
    public final ImageView searchIcon;
    public final TextView toolbarTitle;
    public final LinearLayout searchBar;
    public final EditText searchEditText;
    public final EditText searchEditTextAlt;
    /**
     * The two ad containers, the native ad frame and the middle banner only hold views; nothing
     * here fills them.
     */
    public final LinearLayout topAdContainer;
    public final LinearLayout middleAdContainer;
    public final FrameLayout nativeAdView;
    public final FrameLayout middleBanner;
    /**
     * The swipe-to-refresh layout and its list are found separately, so both references point into
     * the same view tree.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /**
     * executeBindings is empty, so setting this changes no view; it is only kept for callers to
     * read back.
     */
    private EventViewModel viewModel;

    /**
     * The root tag must be checked before this runs, because the base constructor clears it.
     */
    public CategoriesBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBar = root.findViewById(R.id.appBar);
        headerContent = root.findViewById(R.id.headerContent);
        moreIcon = root.findViewById(R.id.moreIcon);
        moreButton = root.findViewById(R.id.moreButton);
        headerNotificationsButton = root.findViewById(R.id.headerNotificationsButton);
        searchIcon = root.findViewById(R.id.searchIcon);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
        searchBar = root.findViewById(R.id.searchBar);
        searchEditText = root.findViewById(R.id.searchEditText);
        searchEditTextAlt = root.findViewById(R.id.searchEditTextAlt);
        topAdContainer = root.findViewById(R.id.topAdContainer);
        middleAdContainer = root.findViewById(R.id.middleAdContainer);
        nativeAdView = root.findViewById(R.id.nativeAdView);
        middleBanner = root.findViewById(R.id.middleBanner);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public EventViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the reference only; it triggers no rebinding and the value may be null.
     */
    public void setViewModel(EventViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
