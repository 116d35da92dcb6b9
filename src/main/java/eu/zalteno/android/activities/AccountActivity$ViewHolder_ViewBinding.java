/*
 * Implements ButterKnife's Unbinder for AccountActivity.ViewHolder. The constructor looks up each
 * of the holder's thirteen views by id under the source view and stores it in the matching field,
 * so the holder is usable once construction returns. unbind undoes this only once: it drops its
 * holder reference and then nulls every field, so the holder no longer keeps the views alive.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import eu.zalteno.android.R;

public class AccountActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder, or null after unbind; the null value is what marks the binding as already
   * cleared.
   */
  private AccountActivity.ViewHolder holder;

  public AccountActivity$ViewHolder_ViewBinding(AccountActivity.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    holder.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
    holder.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    holder.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", TextInputEditText.class);
    holder.etBirthday = Utils.findRequiredViewAsType(source, R.id.etBirthday, "field 'etBirthday'", TextInputEditText.class);
    holder.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    holder.etPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.etPasswordRepeat, "field 'etPasswordRepeat'", TextInputEditText.class);
    holder.cbAGB = Utils.findRequiredViewAsType(source, R.id.cbAGB, "field 'cbAGB'", CheckBox.class);
    holder.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    holder.btnDeleteAccount = Utils.findRequiredViewAsType(source, R.id.btnDeleteAccount, "field 'btnDeleteAccount'", Button.class);
    holder.containerAGB = Utils.findRequiredViewAsType(source, R.id.containerAGB, "field 'containerAGB'", ViewGroup.class);
    holder.tvAGB = Utils.findRequiredViewAsType(source, R.id.tvAGB, "field 'tvAGB'", TextView.class);
    holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountActivity.ViewHolder holder = this.holder;
    // A second unbind throws, because the first one nulled the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later call fails the check above instead
    // of clearing again.
    this.holder = null;

    holder.content = null;
    holder.etEmail = null;
    holder.etName = null;
    holder.etSurname = null;
    holder.etBirthday = null;
    holder.etPassword = null;
    holder.etPasswordRepeat = null;
    holder.cbAGB = null;
    holder.btnChangePassword = null;
    holder.btnDeleteAccount = null;
    holder.containerAGB = null;
    holder.tvAGB = null;
    holder.tvDescription = null;
  }
}
