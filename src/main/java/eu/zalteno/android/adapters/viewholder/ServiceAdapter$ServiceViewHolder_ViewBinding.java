/*
 * Connects a service row holder's image, title and click area to its layout. The image and title
 * are checked against their view types. The click area is only required to exist, since any view
 * can take the click listener. unbind sets all three fields back to null.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceAdapter$ServiceViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.ServiceViewHolder target;

  public ServiceAdapter$ServiceViewHolder_ViewBinding(ServiceAdapter.ServiceViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clickContainer = Utils.findRequiredView(source, R.id.clickContainer, "field 'clickContainer'");
  }

  @Override
  public void unbind() {
    ServiceAdapter.ServiceViewHolder target = this.target;
    // Once cleared, the binding refuses to unbind again and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.clickContainer = null;
  }
}
