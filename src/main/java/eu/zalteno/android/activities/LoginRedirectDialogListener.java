/*
 * Answers a yes/no dialog offering to log in: a positive answer opens the login screen without
 * finishing the current one, while negative or cancel do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class LoginRedirectDialogListener implements YesNoDialogFragment.YesNoListener {
    final BaseActivity activity;

    LoginRedirectDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        // Nothing to do
    }

    @Override
    public void onPositive() {
        activity.startActivity(LoginActivity.createIntent(activity));
    }

    @Override
    public void onCancel() {

    }
}
