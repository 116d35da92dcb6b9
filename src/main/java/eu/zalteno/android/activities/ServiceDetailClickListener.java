/*
 * Click handler built on ButterKnife's debouncing base class, which ignores a click that follows
 * another too closely. Each click that gets through asks the activity to open its URL through
 * openURL.
 */
package eu.zalteno.android.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServiceDetailClickListener extends DebouncingOnClickListener {
  final ServiceDetailActivity_ViewBinding binding;
  final ServiceDetailActivity activity;

  ServiceDetailClickListener(final ServiceDetailActivity_ViewBinding binding, final ServiceDetailActivity activity) {
    super();
    this.binding = binding; 
    this.activity = activity; 
  }

  @Override
  public void doClick(View view) {
    activity.openURL();
  }
}
