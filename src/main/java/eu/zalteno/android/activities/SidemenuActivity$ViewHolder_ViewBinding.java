/*
 * Fills SidemenuActivity.ViewHolder with the drawer layout and navigation view found in a root
 * view, and clears both again in unbind. Each lookup must find a view of the expected type, or it
 * fails with a message naming the field. The holder reference is dropped on the first unbind, so a
 * second call throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import eu.zalteno.android.R;

/**
 * ButterKnife view binding for {@link SidemenuActivity.ViewHolder}.
 */
public class SidemenuActivity$ViewHolder_ViewBinding implements Unbinder {
    private SidemenuActivity.ViewHolder holder;

    public SidemenuActivity$ViewHolder_ViewBinding(SidemenuActivity.ViewHolder holder, View view) {
        this.holder = holder;

        holder.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        holder.navigationView = Utils.findRequiredViewAsType(view, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        SidemenuActivity.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
        }

        holder.drawer = null;
        holder.navigationView = null;
    }
}
