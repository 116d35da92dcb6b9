/*
 * Binds the three password fields of ChangePasswordActivity.ViewHolder from a root view, and
 * clears them on unbind. Unlike the base screen's binding, every lookup is required, so a layout
 * missing any of these ids makes the constructor throw. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import eu.zalteno.android.R;

public class ChangePasswordActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChangePasswordActivity.ViewHolder target;

  public ChangePasswordActivity$ViewHolder_ViewBinding(ChangePasswordActivity.ViewHolder target, View source) {
    this.target = target;

    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", TextInputEditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", TextInputEditText.class);
    target.etNewPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.etNewPasswordRepeat, "field 'etNewPasswordRepeat'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordRepeat = null;
  }
}
