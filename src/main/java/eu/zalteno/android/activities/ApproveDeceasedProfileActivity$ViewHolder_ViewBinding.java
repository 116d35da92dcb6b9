/*
 * Binds the recycler view of ApproveDeceasedProfileActivity.ViewHolder from a source view and
 * releases it again. The constructor looks the view up by id as a required view of the given type.
 * unbind may run only once per binding.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ApproveDeceasedProfileActivity$ViewHolder_ViewBinding implements Unbinder {
  private ApproveDeceasedProfileActivity.ViewHolder target;

  public ApproveDeceasedProfileActivity$ViewHolder_ViewBinding(ApproveDeceasedProfileActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApproveDeceasedProfileActivity.ViewHolder target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
