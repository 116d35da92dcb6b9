/*
 * Binds the yes/no dialog's negative and positive buttons to its holder by ID and clears both on
 * unbind.
 */
package eu.zalteno.android.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class YesNoDialogFragment$ViewHolder_ViewBinding implements Unbinder {
  private YesNoDialogFragment.ViewHolder target;

  public YesNoDialogFragment$ViewHolder_ViewBinding(YesNoDialogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups, so a layout without either ID makes binding throw.
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
  }

  @Override
  public void unbind() {
    YesNoDialogFragment.ViewHolder target = this.target;
    // The first unbind clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNegative = null;
    target.btnPositive = null;
  }
}
