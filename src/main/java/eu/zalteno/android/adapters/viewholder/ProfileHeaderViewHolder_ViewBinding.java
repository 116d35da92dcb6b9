/*
 * Connects a profile header holder's five view fields to views in its layout and later disconnects
 * them. The constructor looks up each ID in the source view and fails if a view is missing or has
 * the wrong type. unbind clears the same fields and may be called only once for each binding.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.AvatarView;

public class ProfileHeaderViewHolder_ViewBinding implements Unbinder {
  private ProfileHeaderViewHolder target;

  public ProfileHeaderViewHolder_ViewBinding(ProfileHeaderViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.containerText = Utils.findRequiredViewAsType(source, R.id.containerText, "field 'containerText'", ViewGroup.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tvNameDetail, "field 'tvNameDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileHeaderViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.containerText = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvNameDetail = null;
  }
}
