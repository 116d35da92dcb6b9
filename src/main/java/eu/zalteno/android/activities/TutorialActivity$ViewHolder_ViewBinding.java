/*
 * Sets TutorialActivity.ViewHolder.viewPager from a root view and clears it in unbind. The lookup
 * requires a ViewPager with the id viewPager and otherwise fails with a message naming the field.
 * The holder reference is dropped on the first unbind, so unbinding twice throws.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.zalteno.android.R;

/**
 * ButterKnife view binding for {@link TutorialActivity.ViewHolder}.
 */
public class TutorialActivity$ViewHolder_ViewBinding implements Unbinder {
  private TutorialActivity.ViewHolder holder;

  public TutorialActivity$ViewHolder_ViewBinding(TutorialActivity.ViewHolder holder, View view) {
    this.holder = holder;

    holder.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TutorialActivity.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.holder = null;
    }

    holder.viewPager = null;
  }
}
