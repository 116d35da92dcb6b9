/*
 * Looks up the feedback input, its surrounding layout and the send button by id for the feedback
 * view holder, failing on a missing view. Unbind sets those three fields back to null, so they
 * must not be used afterwards.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;

public class FeedbackActivity$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackActivity.ViewHolder target;

  public FeedbackActivity$ViewHolder_ViewBinding(FeedbackActivity.ViewHolder target, View source) {
    this.target = target;

    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", TextInputEditText.class);
    target.layoutFeedback = Utils.findRequiredViewAsType(source, R.id.layoutFeedback, "field 'layoutFeedback'", TextInputLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.layoutFeedback = null;
    target.btnSend = null;
  }
}
