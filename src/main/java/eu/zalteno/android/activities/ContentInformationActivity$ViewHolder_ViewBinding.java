/*
 * Connects a ContentInformationActivity.ViewHolder to its layout and later disconnects it. The
 * constructor looks up the recycler view and the content container by id in the source view and
 * assigns them to the holder, and unbind clears both references again.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ContentInformationActivity$ViewHolder_ViewBinding implements Unbinder {
  private ContentInformationActivity.ViewHolder target;

  public ContentInformationActivity$ViewHolder_ViewBinding(ContentInformationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, while the holder is being built, and
    // not later when the field is used.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.content, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ContentInformationActivity.ViewHolder target = this.target;
    // Because target is set to null on the first call, a second call to unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.container = null;
  }
}
