package eu.zalteno.android.activities;

import android.view.View;

/**
 * Starts a login attempt when the submit view is tapped.
 */
class LoginSubmitClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
