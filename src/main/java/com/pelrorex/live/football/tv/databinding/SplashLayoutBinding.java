/*
 * Holds the progress bar, no-connection layout and retry button of the splash layout, each found
 * once by id; there are no variables.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.pelrorex.live.football.tv.R;

public class SplashLayoutBinding extends BindingBase {
    public final ProgressBar loadingView;
    public final LinearLayout noInternetLayout;
    public final Button retryButton;

    /**
     * The root tag must be checked before this runs, because the base constructor clears it.
     */
    public SplashLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        loadingView = root.findViewById(R.id.loadingView);
        noInternetLayout = root.findViewById(R.id.noInternetLayout);
        retryButton = root.findViewById(R.id.retryButton);
    }
}
