/*
 * Fills and clears the nine view fields of DocumentActivity.ViewHolder from a root view. The
 * constructor looks up each id in source and assigns the view to the holder. unbind sets the same
 * fields and the stored target to null, so a second call throws. Both lists must name the same
 * fields.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

/**
 * Binds the document views of the ViewHolder; a missing or mistyped view fails at bind time.
 */
public class DocumentActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind; the null is what marks the binding as cleared.
   */
  private DocumentActivity.ViewHolder target;

  public DocumentActivity$ViewHolder_ViewBinding(DocumentActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.cbChecked = Utils.findRequiredViewAsType(source, R.id.cbChecked, "field 'cbChecked'", CheckBox.class);
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tvPrefix, "field 'tvPrefix'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    // Bound as a plain View with no type check, since only its visibility is changed.
    target.containerAdvertise = Utils.findRequiredView(source, R.id.containerAdvertise, "field 'containerAdvertise'");
    target.tvShortAdvertise = Utils.findRequiredViewAsType(source, R.id.tvShortAdvertise, "field 'tvShortAdvertise'", TextView.class);
    target.tvLongAdvertise = Utils.findRequiredViewAsType(source, R.id.tvLongAdvertise, "field 'tvLongAdvertise'", TextView.class);
    target.btnAdvertiseLink = Utils.findRequiredViewAsType(source, R.id.btnAdvertiseLink, "field 'btnAdvertiseLink'", Button.class);
    target.btnAdvertiseCall = Utils.findRequiredViewAsType(source, R.id.btnAdvertiseCall, "field 'btnAdvertiseCall'", Button.class);
  }

  @Override
  public void unbind() {
    DocumentActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.tvDescription = null;
    target.cbChecked = null;
    target.tvPrefix = null;
    target.etNote = null;
    target.containerAdvertise = null;
    target.tvShortAdvertise = null;
    target.tvLongAdvertise = null;
    target.btnAdvertiseLink = null;
    target.btnAdvertiseCall = null;
  }
}
