/*
 * Connects a text header holder's title field to the tvTitle view of its layout, failing if that
 * view is missing or not a TextView. unbind clears the field and throws if called a second time.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class TextHeaderViewHolder_ViewBinding implements Unbinder {
  private TextHeaderViewHolder target;

  public TextHeaderViewHolder_ViewBinding(TextHeaderViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TextHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
