/*
 * Receives the session user for the profile screen. The user, which may be null, is stored before
 * the details reload. An error hides the details and shows a server error with a profile retry
 * listener, passing the screen's mode.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.tools.SessionManager;

class MyProfileSessionCallback implements SessionManager.UserListener {
    final MyProfileActivity activity;

    MyProfileSessionCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(SessionManager.User user) {
        this.activity.user = user;
        activity.hideProgressBar();
        this.activity.reloadDetails();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        MyProfileActivity.showDetails(activity, false);
        this.activity.showServerErrorWithRetry(errorCode, errorCode, errorMessage, new MyProfileRetryListener(this), activity.mode);
        activity.hideProgressBar();
    }
}
