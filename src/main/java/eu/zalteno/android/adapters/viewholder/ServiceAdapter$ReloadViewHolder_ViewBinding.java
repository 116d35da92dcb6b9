/*
 * Connects a reload row holder's text and button fields to the views with those IDs in the source
 * layout, failing if either is missing or has the wrong type. unbind sets both fields back to
 * null.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceAdapter$ReloadViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ReloadViewHolder target;

  public ServiceAdapter$ReloadViewHolder_ViewBinding(ServiceAdapter.ReloadViewHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.ReloadViewHolder target = this.target;
    // Clearing the target first makes any second unbind on this binding throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.btnReload = null;
  }
}
