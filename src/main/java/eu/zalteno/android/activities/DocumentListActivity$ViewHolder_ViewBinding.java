/*
 * Binds the recycler view of the document list's view holder by id, failing if the layout lacks
 * it, and clears the field again on unbind.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class DocumentListActivity$ViewHolder_ViewBinding implements Unbinder {
  private DocumentListActivity.ViewHolder target;

  public DocumentListActivity$ViewHolder_ViewBinding(DocumentListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DocumentListActivity.ViewHolder target = this.target;
    // A second unbind throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
