/*
 * Binds the recyclerView and btnAddMore fields of a MyProfileActivity.ViewHolder to views found by
 * id under the given root, failing if either id is missing or has another type, and clears them
 * again in unbind.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.zalteno.android.R;

public class MyProfileActivity$ViewHolder_ViewBinding implements Unbinder {

    private MyProfileActivity.ViewHolder viewHolder;

    public MyProfileActivity$ViewHolder_ViewBinding(MyProfileActivity.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        viewHolder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        viewHolder.btnAddMore = Utils.findRequiredViewAsType(view, R.id.btnAddMore, "field 'btnAddMore'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        MyProfileActivity.ViewHolder viewHolder = this.viewHolder;
        // A second unbind fails at once, since the holder reference is nulled on the first.
        if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
        this.viewHolder = null;
        viewHolder.recyclerView = null;
        viewHolder.btnAddMore = null;
    }
}
