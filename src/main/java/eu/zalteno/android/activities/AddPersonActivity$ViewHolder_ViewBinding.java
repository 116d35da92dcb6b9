/*
 * Implements ButterKnife's Unbinder for AddPersonActivity.ViewHolder. The constructor finds each
 * of the six views by id under the source view and stores it in the matching holder field,
 * throwing when a view is missing or of another class. unbind may run once: it drops the holder
 * reference, so a second call throws, and nulls every field so the views are no longer held.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class AddPersonActivity$ViewHolder_ViewBinding implements Unbinder {
  private AddPersonActivity.ViewHolder holder;

  public AddPersonActivity$ViewHolder_ViewBinding(AddPersonActivity.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    holder.btnWitness = Utils.findRequiredViewAsType(source, R.id.btnWitness, "field 'btnWitness'", ToggleButton.class);
    holder.btnAgent = Utils.findRequiredViewAsType(source, R.id.btnAgent, "field 'btnAgent'", ToggleButton.class);
    holder.containerUserType = Utils.findRequiredViewAsType(source, R.id.containerUserType, "field 'containerUserType'", LinearLayout.class);
    holder.rgUserType = Utils.findRequiredViewAsType(source, R.id.rgUserType, "field 'rgUserType'", RadioGroup.class);
    holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPersonActivity.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes the check above fail on any later call.
    this.holder = null;

    holder.ivIcon = null;
    holder.btnWitness = null;
    holder.btnAgent = null;
    holder.containerUserType = null;
    holder.rgUserType = null;
    holder.tvDescription = null;
  }
}
