/*
 * Finds the btnAddMore button by id in the source view and assigns it to a MoreViewHolder, and
 * fails if the layout lacks that id; unbind clears the field and may run only once.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class MoreViewHolder_ViewBinding implements Unbinder {
  private MoreViewHolder target;

  public MoreViewHolder_ViewBinding(MoreViewHolder target, View source) {
    this.target = target;

    target.btnAddMore = Utils.findRequiredViewAsType(source, R.id.btnAddMore, "field 'btnAddMore'", Button.class);
  }

  @Override
  public void unbind() {
    MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddMore = null;
  }
}
