/*
 * On click, asks the login screen to show its choice of login types.
 */
package eu.zalteno.android.activities;

import android.view.View;

class LoginOptionClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginOptionClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoginTypeSelection();
    }
}
