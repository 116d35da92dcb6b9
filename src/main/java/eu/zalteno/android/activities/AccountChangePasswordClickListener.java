/*
 * Click handler that keeps the account screen it was built with; each click calls that screen's
 * password-change entry point and ignores which view was clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

/**
 * Change-password button: delegates to openChangePassword.
 */
class AccountChangePasswordClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountChangePasswordClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openChangePassword();
    }
}
