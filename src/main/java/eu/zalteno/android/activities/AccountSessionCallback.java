/*
 * Receives the session manager's user-load result for the account screen. A loaded user is stored
 * and fills the form, while a missing user or an error shows a server error whose retry reloads
 * user info. The last argument to showServerErrorWithRetry is 0 once the content view is visible
 * and the screen's mode otherwise.
 */
package eu.zalteno.android.activities;

import android.view.View;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

class AccountSessionCallback implements SessionManager.UserListener {
    final AccountActivity activity;

    AccountSessionCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(SessionManager.User user) {
        if (user != null) {
            activity.user = user;
            activity.populateForm();
        } else {
            activity.showServerErrorWithRetry(0, 0, activity.getString(R.string.try_again), new AccountLoadRetryAction(this),
                    activity.views.content.getVisibility() == View.VISIBLE ? 0 : activity.mode);
        }
        activity.hideProgressBar();
        // Content becomes visible in both branches, so any later failed load passes 0 rather than
        // the mode.
        activity.views.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.showServerErrorWithRetry(errorCode, errorCode, errorMessage, new AccountErrorRetryAction(this),
                activity.views.content.getVisibility() == View.VISIBLE ? 0 : activity.mode);
        activity.hideProgressBar();
    }
}
