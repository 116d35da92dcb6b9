/*
 * Handles the server's reply to an account update: a returned user is written into the session
 * manager's stored user data, a null body shows a generic error dialog, and a failure shows the
 * server's error.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.tools.SessionManager;

class AccountUpdateCallback implements ZalteNoClient.ResultCallback<UserResponse> {
    final AccountActivity activity;

    AccountUpdateCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        // The progress dialog is hidden on every outcome; on error it is closed before the error
        // message appears.
        activity.hideProgressDialog();
        activity.showServerError(code, subCode, message);
    }

    @Override
    public void onSuccess(UserResponse response, boolean isCached) {
        if (response != null) {
            SessionManager.getInstance().updateUserData(activity, response);
        } else {
            activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.try_again), null);
        }
        activity.hideProgressDialog();
    }
}
