/*
 * Connects a service category holder's image, title and click area to the row's views with
 * matching ids, and nulls them again on unbind.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ServiceCategoryAdapter$ServiceCategoryViewHolder_ViewBinding implements Unbinder {
  private ServiceCategoryAdapter.ServiceCategoryViewHolder target;

  public ServiceCategoryAdapter$ServiceCategoryViewHolder_ViewBinding(ServiceCategoryAdapter.ServiceCategoryViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The click area is looked up as a plain View with no class check, so any view with that id
    // works; the image and title must have the stated classes or the lookup throws.
    target.clickContainer = Utils.findRequiredView(source, R.id.clickContainer, "field 'clickContainer'");
  }

  @Override
  public void unbind() {
    ServiceCategoryAdapter.ServiceCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.clickContainer = null;
  }
}
