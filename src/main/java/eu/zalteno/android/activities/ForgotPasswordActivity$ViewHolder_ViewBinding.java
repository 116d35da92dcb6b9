/*
 * Binds the email field and send button of the password reset view holder by id, failing when
 * either is missing, and clears both fields on unbind.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import eu.zalteno.android.R;

public class ForgotPasswordActivity$ViewHolder_ViewBinding implements Unbinder {
  private ForgotPasswordActivity.ViewHolder target;

  public ForgotPasswordActivity$ViewHolder_ViewBinding(ForgotPasswordActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity.ViewHolder target = this.target;
    // A second unbind throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSend = null;
  }
}
