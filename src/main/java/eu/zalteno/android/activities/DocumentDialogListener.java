/*
 * Routes the answers of a yes/no dialog to DocumentActivity: a positive answer calls
 * deleteDocument, while a negative answer and a cancel both call cancelReset.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class DocumentDialogListener implements YesNoDialogFragment.YesNoListener {
  final DocumentActivity activity;

  DocumentDialogListener(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNegative() {
    activity.cancelReset();
  }

  @Override
  public void onPositive() {
    activity.deleteDocument();
  }

  @Override
  public void onCancel() {
    activity.cancelReset();
  }
}
