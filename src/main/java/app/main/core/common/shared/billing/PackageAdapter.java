/*
 * Binds a list of packages to rows inflated from item_package, one row per item in list order.
 * Each row's holder keeps its title, price and description views.
 */
package app.main.core.common.shared.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.live.football.tv.R;

import java.util.List;

/**
 * Shows the title, price and description of each package.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {
    private final Context context;
    private final List<PackageItem> packages;

    public PackageAdapter(Context context, List<PackageItem> packages, BillingStateListener listener) {
        this.context = context;
        this.packages = packages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because the
        // RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, so get stays in
        // range as long as the list does not change unannounced.
        PackageItem item = packages.get(position);
        holder.title.setText(item.title);
        holder.price.setText(item.price);
        holder.description.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Looks up the three text views once per row, so binding does no view search.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView description;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.packageTitle);
            price = view.findViewById(R.id.packagePrice);
            description = view.findViewById(R.id.packageDescription);
        }
    }
}
