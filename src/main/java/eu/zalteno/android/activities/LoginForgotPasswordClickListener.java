/*
 * Opens the forgot-password screen on click, on top of the login screen, which is not finished and
 * stays beneath it.
 */
package eu.zalteno.android.activities;

import android.view.View;

class LoginForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(ForgotPasswordActivity.createIntent(activity));
    }
}
