/*
 * Binds the RecyclerView with id recyclerView from the given source view into the holder's field,
 * and clears that field again on unbind.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class RelativeProfileActivity$ViewHolder_ViewBinding implements Unbinder {
  private RelativeProfileActivity.ViewHolder target;

  public RelativeProfileActivity$ViewHolder_ViewBinding(RelativeProfileActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelativeProfileActivity.ViewHolder target = this.target;
    // The target is nulled before its field is cleared, so a second unbind fails fast instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
