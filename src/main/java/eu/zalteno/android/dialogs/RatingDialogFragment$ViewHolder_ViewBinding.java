/*
 * Binds the rating dialog's four buttons (negative, positive, negative-more and never-again) to
 * the holder by ID, and clears all four on unbind.
 */
package eu.zalteno.android.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class RatingDialogFragment$ViewHolder_ViewBinding implements Unbinder {
  private RatingDialogFragment.ViewHolder target;

  public RatingDialogFragment$ViewHolder_ViewBinding(RatingDialogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so inflating a layout that lacks any of these IDs makes binding
    // throw rather than leave a button null.
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
    target.btnNegativeMore = Utils.findRequiredViewAsType(source, R.id.btnNegativeMore, "field 'btnNegativeMore'", Button.class);
    target.btnNeverAgain = Utils.findRequiredViewAsType(source, R.id.btnNeverAgain, "field 'btnNeverAgain'", Button.class);
  }

  @Override
  public void unbind() {
    RatingDialogFragment.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNegative = null;
    target.btnPositive = null;
    target.btnNegativeMore = null;
    target.btnNeverAgain = null;
  }
}
