/*
 * Binds a message dialog's holder to the title and message views found by ID in the inflated
 * layout, and clears those references again on unbind.
 */
package eu.zalteno.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;
import eu.zalteno.android.views.HighlightTextView;

public class MessageDialogFragment$ViewHolder_ViewBinding implements Unbinder {
  private MessageDialogFragment.ViewHolder target;

  public MessageDialogFragment$ViewHolder_ViewBinding(MessageDialogFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no such view, which is why
    // MessageDialogFragment checks both fields before using them.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findOptionalViewAsType(source, R.id.tvMessage, "field 'tvMessage'", HighlightTextView.class);
  }

  @Override
  public void unbind() {
    MessageDialogFragment.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
  }
}
