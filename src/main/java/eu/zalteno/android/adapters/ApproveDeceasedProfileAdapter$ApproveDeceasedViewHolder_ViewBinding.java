/*
 * Binds the four views of an approval row to its holder's fields and clears them again. The
 * constructor looks each one up by id in the row view, and unbind drops the references once.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.HighlightTextView;

public class ApproveDeceasedProfileAdapter$ApproveDeceasedViewHolder_ViewBinding implements Unbinder {
  private ApproveDeceasedProfileAdapter.ApproveDeceasedViewHolder target;

  public ApproveDeceasedProfileAdapter$ApproveDeceasedViewHolder_ViewBinding(ApproveDeceasedProfileAdapter.ApproveDeceasedViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", HighlightTextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
  }

  @Override
  public void unbind() {
    ApproveDeceasedProfileAdapter.ApproveDeceasedViewHolder target = this.target;
    // A second unbind call throws, since the holder reference was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnNegative = null;
    target.btnPositive = null;
  }
}
