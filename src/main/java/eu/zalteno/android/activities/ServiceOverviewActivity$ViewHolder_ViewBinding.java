/*
 * Fills ServiceOverviewActivity.ViewHolder with the search view, the recycler view and the content
 * container found in a root view, and clears all three in unbind. Each lookup must find a view of
 * the expected type, or it fails with a message naming the field.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

/**
 * ButterKnife view binding for {@link ServiceOverviewActivity.ViewHolder}.
 */
public class ServiceOverviewActivity$ViewHolder_ViewBinding implements Unbinder {
    private ServiceOverviewActivity.ViewHolder holder;

    public ServiceOverviewActivity$ViewHolder_ViewBinding(ServiceOverviewActivity.ViewHolder holder, View view) {
        this.holder = holder;

        holder.searchView = Utils.findRequiredViewAsType(view, R.id.toolbarSearchView, "field 'searchView'", SearchView.class);
        holder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        holder.container = Utils.findRequiredViewAsType(view, R.id.content, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ServiceOverviewActivity.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the holder reference before the fields are cleared makes a second unbind
            // throw instead of silently running again.
            this.holder = null;
        }

        holder.searchView = null;
        holder.recyclerView = null;
        holder.container = null;
    }
}
