/*
 * Binds the relative-action dialog's profile button, decide-later text and avatar view to its
 * holder by ID, and clears the three references on unbind.
 */
package eu.zalteno.android.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.AvatarView;

public class RelativeActionDialogFragment$ViewHolder_ViewBinding implements Unbinder {
  private RelativeActionDialogFragment.ViewHolder target;

  public RelativeActionDialogFragment$ViewHolder_ViewBinding(RelativeActionDialogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // All three are required lookups, so a layout missing any of these IDs fails at bind time
    // instead of leaving a field null.
    target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btnProfile, "field 'btnProfile'", Button.class);
    target.tvDecideLater = Utils.findRequiredViewAsType(source, R.id.tvDecideLater, "field 'tvDecideLater'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AvatarView.class);
  }

  @Override
  public void unbind() {
    RelativeActionDialogFragment.ViewHolder target = this.target;
    // Throws on a second unbind, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProfile = null;
    target.tvDecideLater = null;
    target.ivAvatar = null;
  }
}
