/*
 * Resolves a PersonalDetailViewHolder's icon, linked-contact avatar and three text lines by id
 * from the source view, and checks the type of each lookup. unbind sets the five fields and the
 * holder reference to null, and throws if called again.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.zalteno.android.R;
import eu.zalteno.android.views.AvatarView;

public class PersonalDetailViewHolder_ViewBinding implements Unbinder {
  private PersonalDetailViewHolder target;

  public PersonalDetailViewHolder_ViewBinding(PersonalDetailViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", CircleImageView.class);
    // This id is looked up as an AvatarView, so the layout must use that view class for it or the
    // lookup fails.
    target.ivIconRelative = Utils.findRequiredViewAsType(source, R.id.ivIconRelative, "field 'ivIconRelative'", AvatarView.class);
    target.tvLine0 = Utils.findRequiredViewAsType(source, R.id.tvLine0, "field 'tvLine0'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tvLine1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tvLine2, "field 'tvLine2'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivIconRelative = null;
    target.tvLine0 = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
  }
}
