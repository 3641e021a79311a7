/*
 * Holds the clear-all button, the list and the empty-state layout of the notifications layout,
 * each found once by id; there are no variables.
 */
package com.pelrorex.live.football.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.pelrorex.live.football.tv.R;

public class NotificationsLayoutBinding extends BindingBase {
    public final Button clearAll;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;

    /**
     * The root tag must be checked before this runs, because the base constructor clears it.
     */
    public NotificationsLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        clearAll = root.findViewById(R.id.clearAll);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
    }
}
