/*
 * Holds the back and facebook image views of the event layout, found once by id, plus a view model
 * that is only stored and returned.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.pelrorex.live.football.tv.R;
import com.pelrorex.live.football.tv.viewmodels.EventViewModel;

public class EventLayoutBinding extends BindingBase {
    public final ImageView backImage;
    public final ImageView facebookImage;
    private EventViewModel viewModel;

    public EventLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        backImage = root.findViewById(R.id.backImage);
        facebookImage = root.findViewById(R.id.facebookImage);
    }

    public EventViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores the reference only; no view updates.
     */
    public void setViewModel(EventViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
