/*
 * Logs the user out through the session manager only when the logout dialog is confirmed;
 * declining or dismissing it leaves the session unchanged.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.tools.SessionManager;

class SidemenuLogoutDialogListener implements YesNoDialogFragment.YesNoListener {
    final SidemenuActivity activity;

    SidemenuLogoutDialogListener(SidemenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onPositive() {
        SessionManager.getInstance().logout(this.activity);
    }

    @Override
    public void onCancel() {

    }
}
