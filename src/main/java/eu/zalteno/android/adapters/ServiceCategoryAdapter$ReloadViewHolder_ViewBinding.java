/*
 * Connects a reload row holder's message text and reload button to the row's views with matching
 * ids, and releases both on unbind.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceCategoryAdapter$ReloadViewHolder_ViewBinding implements Unbinder {
  private ServiceCategoryAdapter.ReloadViewHolder target;

  public ServiceCategoryAdapter$ReloadViewHolder_ViewBinding(ServiceCategoryAdapter.ReloadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of the wrong class, so the reload layout must
    // define both ids.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    ServiceCategoryAdapter.ReloadViewHolder target = this.target;
    // Unbinding twice throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.btnReload = null;
  }
}
