/*
 * Binds the recycler view and the content container of a
 * ServiceCategoryOverviewActivity.ViewHolder from a source view, and clears them on unbind. Both
 * lookups are required, and the container field comes from R.id.content as a ViewGroup. unbind
 * nulls the target reference before the fields, so a second call throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceCategoryOverviewActivity$ViewHolder_ViewBinding implements Unbinder {
  private ServiceCategoryOverviewActivity.ViewHolder target;

  public ServiceCategoryOverviewActivity$ViewHolder_ViewBinding(
      ServiceCategoryOverviewActivity.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.content, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ServiceCategoryOverviewActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.container = null;
  }
}
