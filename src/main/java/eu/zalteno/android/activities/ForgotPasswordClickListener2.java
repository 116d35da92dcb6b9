package eu.zalteno.android.activities;

import android.view.View;

/**
 * Opens the forgot password screen from the login screen.
 */
class ForgotPasswordClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(ForgotPasswordActivity.createIntent(activity));
    }
}
