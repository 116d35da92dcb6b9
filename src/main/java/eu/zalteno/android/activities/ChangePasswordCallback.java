package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;

class ChangePasswordCallback implements ZalteNoClient.ResultCallback<Void>  {

    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        this.activity.hideProgressDialog();
        // Only an error carrying the current_password field gets the wrong password message; all
        // other failures, including ones without a JSON error body, go to the generic server error
        // display.
        if (error != null && error.has("current_password")) {
            final String title = this.activity.getString(R.string.error_german);
            final String text = this.activity.getString(R.string.wrong_pw);
            this.activity.showErrorDialog(title, text, null);
        } else {
            this.activity.showServerError(statusCode, errorCode, message);
        }
    }

    @Override
    public void onSuccess(Void result, boolean isFromCache) {
        this.activity.hideProgressDialog();
        final String title = this.activity.getString(R.string.success_pw);
        final String text = this.activity.getString(R.string.success_pw_text);
        this.activity.showMessageDialog(title, text, new ChangePasswordDismissListener(this));
    }
}
