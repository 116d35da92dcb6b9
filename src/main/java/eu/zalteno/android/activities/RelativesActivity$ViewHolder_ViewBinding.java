/*
 * Binds the two views of a RelativesActivity.ViewHolder from a source view and clears them again.
 * The constructor looks up the recycler view and the empty-text view by id as required views of
 * the given types, and unbind nulls both fields.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class RelativesActivity$ViewHolder_ViewBinding implements Unbinder {
  private RelativesActivity.ViewHolder target;

  public RelativesActivity$ViewHolder_ViewBinding(RelativesActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tvEmptyText, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    RelativesActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here makes any later unbind call fail the check above and throw
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.tvEmptyText = null;
  }
}
