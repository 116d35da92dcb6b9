/*
 * Resolves a PersonViewHolder's avatar, two text lines, two marker images and container by id from
 * the source view, and checks the type of each lookup. unbind undoes all six assignments and may
 * run only once.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.AvatarView;

public class PersonViewHolder_ViewBinding implements Unbinder {
  private PersonViewHolder target;

  public PersonViewHolder_ViewBinding(PersonViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AvatarView.class);
    target.tvLine0 = Utils.findRequiredViewAsType(source, R.id.tvLine0, "field 'tvLine0'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tvLine1, "field 'tvLine1'", TextView.class);
    target.ivActionRequired = Utils.findRequiredViewAsType(source, R.id.ivActionRequried, "field 'ivActionRequired'", ImageView.class);
    target.ivHasApproved = Utils.findRequiredViewAsType(source, R.id.ivHasApproved, "field 'ivHasApproved'", ImageView.class);
    // container is looked up as a plain ViewGroup, so any layout group class can carry the id
    // container.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PersonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws and does not touch the holder
    // again.
    this.target = null;

    target.ivAvatar = null;
    target.tvLine0 = null;
    target.tvLine1 = null;
    target.ivActionRequired = null;
    target.ivHasApproved = null;
    target.container = null;
  }
}
