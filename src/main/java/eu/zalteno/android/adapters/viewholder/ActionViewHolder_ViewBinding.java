/*
 * Connects an ActionViewHolder to its layout. The constructor looks up the icon, the three text
 * lines and the button by id in the source view and checks each view's type; unbind clears these
 * fields again.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.zalteno.android.R;

public class ActionViewHolder_ViewBinding implements Unbinder {
  private ActionViewHolder target;

  public ActionViewHolder_ViewBinding(ActionViewHolder target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the id is missing from the layout or the
    // view has another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", CircleImageView.class);
    target.tvLine0 = Utils.findRequiredViewAsType(source, R.id.tvLine0, "field 'tvLine0'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tvLine1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tvLine2, "field 'tvLine2'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", Button.class);
  }

  @Override
  public void unbind() {
    ActionViewHolder target = this.target;
    // unbind works only once; a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLine0 = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.btnAction = null;
  }
}
