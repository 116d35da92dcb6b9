/*
 * On a loaded user it reports the login to SessionManager, hides progress and closes the login
 * screen; on failure it hides progress and shows the server error.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.tools.SessionManager;

class LoginScreenCallback implements SessionManager.UserListener {

    final LoginActivity activity;

    LoginScreenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(SessionManager.User user) {
        SessionManager.getInstance().notifyLogin(activity);
        activity.hideProgressDialog();
        activity.finish();
    }

    @Override
    public void onError(int id, String reason) {
        activity.hideProgressDialog();
        activity.showServerError(id, id, reason);
    }


}
