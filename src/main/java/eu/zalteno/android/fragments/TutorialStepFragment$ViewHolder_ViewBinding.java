/*
 * Binds TutorialStepFragment.ViewHolder to its layout. The constructor looks up btnNext, btnClose
 * and containerStepIndicator by id and assigns them to the holder, and unbind sets those fields
 * back to null. A missing id or a view of another type makes the lookup throw, so every layout
 * passed to TutorialStepFragment needs all three views.
 */
package eu.zalteno.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

public class TutorialStepFragment$ViewHolder_ViewBinding implements Unbinder {
  private TutorialStepFragment.ViewHolder target;

  @UiThread
  public TutorialStepFragment$ViewHolder_ViewBinding(TutorialStepFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.containerStepIndicator = Utils.findRequiredViewAsType(source, R.id.containerStepIndicator, "field 'containerStepIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialStepFragment.ViewHolder target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnClose = null;
    target.containerStepIndicator = null;
  }
}
