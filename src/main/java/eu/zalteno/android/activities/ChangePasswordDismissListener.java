/*
 * Closes the password change screen once the success dialog goes away, whichever button the user
 * picks or if the dialog is dismissed, reaching the activity through the callback that showed the
 * dialog.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class ChangePasswordDismissListener implements YesNoDialogFragment.YesNoListener {
    final ChangePasswordCallback callback;

    ChangePasswordDismissListener(ChangePasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegative() {
        this.callback.activity.finish();
    }

    @Override
    public void onPositive() {
        this.callback.activity.finish();
    }

    @Override
    public void onCancel() {
        this.callback.activity.finish();
    }
}
