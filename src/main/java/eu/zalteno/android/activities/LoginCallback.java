/*
 * Handles the outcome of a login for LoginActivity. On success it closes the spinner and finishes.
 * On failure a 400 status shows a fixed login-failed dialog, and any other status goes through
 * showServerError with a retry listener.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

class LoginCallback implements SessionManager.UserListener {
  final LoginActivity activity;

  LoginCallback(final LoginActivity activity) {
    this.activity = activity; 
  }

  @Override
  public void onUserLoaded(SessionManager.User user) {
    // Must come before finish, because hideProgressDialog does nothing once the activity is
    // finishing.
    activity.hideProgressDialog();
    activity.finish();
  }

  @Override
  public void onError(int statusCode, String message) {
    activity.hideProgressDialog();
    if (statusCode == 400) {
      activity.showErrorDialog(activity.getString(R.string.error_login), activity.getString(R.string.login_failed), null);
    } else
      activity.showServerError(statusCode, statusCode, "Login konnte nicht durchgef\u00fchrt werden.", new LoginRetryListener(this));
  }
}
