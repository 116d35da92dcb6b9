/*
 * Binds an overview entry holder's icon and two text lines to the row's views with matching ids,
 * and nulls those fields again on unbind.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class OverviewEntryAdapter$OverviewEntryViewHolder_ViewBinding implements Unbinder {
  private OverviewEntryAdapter.OverviewEntryViewHolder target;

  public OverviewEntryAdapter$OverviewEntryViewHolder_ViewBinding(OverviewEntryAdapter.OverviewEntryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the entry layout
    // must hold all three views.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLine0 = Utils.findRequiredViewAsType(source, R.id.tvLine0, "field 'tvLine0'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tvLine1, "field 'tvLine1'", TextView.class);
  }

  @Override
  public void unbind() {
    OverviewEntryAdapter.OverviewEntryViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLine0 = null;
    target.tvLine1 = null;
  }
}
