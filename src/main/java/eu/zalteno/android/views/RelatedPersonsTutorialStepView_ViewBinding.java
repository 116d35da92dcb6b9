/*
 * Assigns the three child views of a RelatedPersonsTutorialStepView by id when constructed, and on
 * unbind clears them along with its own target reference.
 */
package eu.zalteno.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class RelatedPersonsTutorialStepView_ViewBinding implements Unbinder {
  private RelatedPersonsTutorialStepView target;

  public RelatedPersonsTutorialStepView_ViewBinding(RelatedPersonsTutorialStepView target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type; the quoted field name
    // goes into the error when it does not.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedPersonsTutorialStepView target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.ivImage = null;
    target.tvText = null;
  }
}
