/*
 * Maps layout resource ids to binding classes by hand. Three parallel arrays hold, at each index,
 * a layout id, that layout's name and the constructor of its binding. A view is bound only if its
 * root tag reads "layout/<name>_0". getLayoutId runs the same match the other way, from a tag back
 * to a layout id.
 */
package androidx.databinding;

import android.view.View;
import com.pelrorex.live.football.tv.R;
import com.pelrorex.live.football.tv.databinding.CategoriesBinding;
import com.pelrorex.live.football.tv.databinding.EventLayoutBinding;
import com.pelrorex.live.football.tv.databinding.FragmentChannelsBinding;
import com.pelrorex.live.football.tv.databinding.FragmentEventBinding;
import com.pelrorex.live.football.tv.databinding.NotificationsLayoutBinding;
import com.pelrorex.live.football.tv.databinding.SplashLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * The three arrays must keep the same length and order. Index 1 pairs home_fragment with
     * FragmentEventBinding and index 2 pairs categories_fragment with CategoriesBinding, so
     * reordering one array alone binds the wrong class.
     */
    private static final int[] LAYOUTS = {
        R.layout.splash_layout, R.layout.home_fragment, R.layout.categories_fragment,
        R.layout.fragment_channels, R.layout.event_layout, R.layout.notifications_layout
    };
    private static final String[] NAMES = {
        "splash_layout", "home_fragment", "categories_fragment",
        "fragment_channels", "event_layout", "notifications_layout"
    };
    private static final Factory[] FACTORIES = {
        SplashLayoutBinding::new, FragmentEventBinding::new, CategoriesBinding::new,
        FragmentChannelsBinding::new, EventLayoutBinding::new, NotificationsLayoutBinding::new
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            // For splash_layout the expected tag is "layout/splash_layout_0"; a null or different
            // tag throws instead of binding.
            if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
            }
            return FACTORIES[i].create(component, view);
        }
        // A layout id not in LAYOUTS yields null, as does every call to the multi-view overload
        // below.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag != null) {
            for (int i = 0; i < NAMES.length; i++) {
                if (tag.equals("layout/" + NAMES[i] + "_0")) return LAYOUTS[i];
            }
        }
        // 0 means no layout matched, which includes a null tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 has a name here.
        return id == 0 ? "_all" : null;
    }
}
