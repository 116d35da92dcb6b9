/*
 * Yes/no answer handler for the document delete prompt: only yes calls the document screen's
 * delete, while no and cancel do nothing and leave the document untouched.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class DocumentDeleteListener implements YesNoDialogFragment.YesNoListener {
    final DocumentActivity activity;

    DocumentDeleteListener(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        activity.deleteDocument();
    }

    @Override
    public void onCancel() {
    }
}
