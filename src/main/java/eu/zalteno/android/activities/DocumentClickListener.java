/*
 * Turns any click on the view it is attached to into a call to DocumentActivity.openDocument,
 * ignoring which view was clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class DocumentClickListener implements View.OnClickListener {
  final DocumentActivity activity;

  DocumentClickListener(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openDocument();
  }
}
