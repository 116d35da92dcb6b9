/*
 * Handles the reply to a password reset request. A 400 error that names the email field shows an
 * email error dialog, and any other error goes to the generic server error. Success shows a
 * confirmation dialog, and ForgotPasswordDismissListener closes the activity when that dialog is
 * dismissed.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;

class ForgotPasswordCallback implements ZalteNoClient.ResultCallback<Void> {
	final ForgotPasswordActivity activity;

	ForgotPasswordCallback(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressDialog();
		// All three conditions must hold; for example, a 400 without an email field, or a 500 with
		// one, falls through to showServerError.
		if (code == 400 && error != null && error.has("email")) {
			activity.showErrorDialog(activity.getString(R.string.error_german), activity.getString(R.string.error_email), null);
		} else {
			activity.showServerError(code, customCode, message);
		}
	}

	@Override
	public void onSuccess(Void result, boolean cache) {
		activity.hideProgressDialog();
		activity.showMessageDialog(activity.getString(R.string.reverse_password), activity.getString(R.string.password_confirmation), new ForgotPasswordDismissListener(this));
	}
}
