/*
 * Assigns and later clears the two EditText fields of PersonalDetailActivity.ViewHolder. unbind
 * sets target to null before clearing the fields, so a second call throws IllegalStateException.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

/**
 * Binds the two text fields of the ViewHolder; a missing or mistyped view fails at bind time.
 */
public class PersonalDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private PersonalDetailActivity.ViewHolder target;

  public PersonalDetailActivity$ViewHolder_ViewBinding(PersonalDetailActivity.ViewHolder target, View source) {
    this.target = target;

    // Throws during construction if either text field is missing from source or is not an
    // EditText.
    target.etTextField1 = Utils.findRequiredViewAsType(source, R.id.etTextField1, "field 'etTextField1'", EditText.class);
    target.etTextField2 = Utils.findRequiredViewAsType(source, R.id.etTextField2, "field 'etTextField2'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTextField1 = null;
    target.etTextField2 = null;
  }
}
