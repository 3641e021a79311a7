/*
 * Holds direct references to the views of the channels layout, each looked up once by id on the
 * root, plus a fragment and an event that are only stored and returned.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelrorex.live.football.tv.R;
import com.pelrorex.live.football.tv.models.Event;
import com.pelrorex.live.football.tv.ui.app.fragments.ChannelFragment;

public class FragmentChannelsBinding extends BindingBase {
    /**
     * findViewById returns null for an id missing from the inflated layout, so any of these fields
     * can be null if the layout lacks that view.
     */
    public final AppBarLayout appBar;
    public final LinearLayout expandedContent;
    public final ImageView backButton;
    public final ImageView eventImage;
    public final TextView eventTitle;
    public final TextView titleText;
    public final ImageView notificationIcon;
    public final ImageView searchToggleButton;
    public final TextView collapsedTitle;
    public final LinearLayout searchContainer;
    /**
     * Two separate search fields are kept; either may be null if the layout holds only one.
     */
    public final EditText searchField;
    public final EditText secondarySearchField;
    public final ImageView notificationButton;
    public final RecyclerView channelList;
    public final TextView emptyView;
    /**
     * Fragment and event are plain fields: executeBindings is empty, so setting them changes no
     * view.
     */
    private ChannelFragment fragment;
    private Event event;

    /**
     * The root tag must be checked before this runs, because the base constructor clears it.
     */
    public FragmentChannelsBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBar = root.findViewById(R.id.appBar);
        expandedContent = root.findViewById(R.id.expandedContent);
        backButton = root.findViewById(R.id.backButton);
        eventImage = root.findViewById(R.id.eventImage);
        eventTitle = root.findViewById(R.id.eventTitle);
        titleText = root.findViewById(R.id.titleText);
        notificationIcon = root.findViewById(R.id.notificationIcon);
        searchToggleButton = root.findViewById(R.id.searchToggleButton);
        collapsedTitle = root.findViewById(R.id.collapsedTitle);
        searchContainer = root.findViewById(R.id.searchContainer);
        searchField = root.findViewById(R.id.searchField);
        secondarySearchField = root.findViewById(R.id.secondarySearchField);
        notificationButton = root.findViewById(R.id.notificationButton);
        channelList = root.findViewById(R.id.channelList);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public ChannelFragment getFragment() {
        return fragment;
    }

    /**
     * Stores the reference only; no rebinding follows.
     */
    public void setFragment(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Stores the reference only; the event title and image views are not filled from it here.
     */
    public void setEvent(Event event) {
        this.event = event;
    }
}
