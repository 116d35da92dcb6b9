/*
 * Connects an information row's image, title and click area to its holder's fields, and unbind
 * clears them; both work on the holder given to the constructor.
 */
package eu.zalteno.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class ContentInformationAdapter$AdditionalInformationViewHolder_ViewBinding implements Unbinder {
  private ContentInformationAdapter.AdditionalInformationViewHolder target;

  public ContentInformationAdapter$AdditionalInformationViewHolder_ViewBinding(
      ContentInformationAdapter.AdditionalInformationViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The click area is looked up without a type check, as it is stored as a plain View.
    target.clickContainer = Utils.findRequiredView(source, R.id.clickContainer, "field 'clickContainer'");
  }

  @Override
  public void unbind() {
    ContentInformationAdapter.AdditionalInformationViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.clickContainer = null;
  }
}
