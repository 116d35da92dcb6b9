/*
 * Connects MainActivity.ViewHolder's content and recyclerView fields to views by resource id,
 * using ButterKnife's required lookup, which fails when a view is missing. unbind sets both fields
 * to null and throws if it is called a second time.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class MainActivity$ViewHolder_ViewBinding implements Unbinder {
    private MainActivity.ViewHolder viewHolder;

    public MainActivity$ViewHolder_ViewBinding(MainActivity.ViewHolder viewHolder, View view) {
        this.viewHolder = viewHolder;
        viewHolder.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", ViewGroup.class);
        viewHolder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Takes a snapshot and clears the field first, so a repeated unbind reaches the exception.
        MainActivity.ViewHolder viewHolder = this.viewHolder;
        if (viewHolder != null) {
            this.viewHolder = null;
            viewHolder.content = null;
            viewHolder.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
