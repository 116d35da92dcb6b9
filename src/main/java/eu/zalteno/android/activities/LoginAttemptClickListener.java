/*
 * Starts a login attempt on the login screen whenever the attached view is clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class LoginAttemptClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAttemptClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
