/*
 * Keeps the side menu in line with login state changes: both events refresh which menu entries are
 * visible, and a logout also opens the login screen.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.tools.SessionManager;

class SidemenuSessionListener extends SessionManager.LoginStateReceiver {
    final SidemenuActivity activity;
    SidemenuSessionListener(SidemenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        this.activity.updateMenuVisibility();
    }

    @Override
    public void onLogout() {
        this.activity.updateMenuVisibility();
        this.activity.startActivity(LoginActivity.createIntent(this.activity));
    }
}
