/*
 * Connects a reload row's text and button to its holder's fields by id, failing with an error that
 * names the field when a view is missing; unbind clears them.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ContentInformationAdapter$ReloadViewHolder_ViewBinding implements Unbinder {
  private ContentInformationAdapter.ReloadViewHolder target;

  public ContentInformationAdapter$ReloadViewHolder_ViewBinding(ContentInformationAdapter.ReloadViewHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    ContentInformationAdapter.ReloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is nulled first, so only one unbind can succeed and a second one
    // throws.
    this.target = null;

    target.tvText = null;
    target.btnReload = null;
  }
}
