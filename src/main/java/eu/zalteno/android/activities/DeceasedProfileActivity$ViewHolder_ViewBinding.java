/*
 * Binds the recycler view in the activity's ViewHolder to the view with id recyclerView found
 * under the source view, and clears that reference again on unbind.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class DeceasedProfileActivity$ViewHolder_ViewBinding implements Unbinder {
  private DeceasedProfileActivity.ViewHolder target;

  public DeceasedProfileActivity$ViewHolder_ViewBinding(DeceasedProfileActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeceasedProfileActivity.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
