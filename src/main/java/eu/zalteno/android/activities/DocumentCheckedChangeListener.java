/*
 * Forwards a compound button's checked-state change to DocumentActivity.onDocumentChecked, passing
 * only the new state and ignoring which button fired it.
 */
package eu.zalteno.android.activities;

import android.widget.CompoundButton;

class DocumentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final DocumentActivity activity;

  DocumentCheckedChangeListener(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.onDocumentChecked(isChecked);
  }
}
