/*
 * Handles the server reply to an account creation request from AccountActivity. Both outcomes
 * first hide the progress dialog. An error that names the email field gets its own message, and
 * any other error offers a retry that runs createAccount again. A reply carrying a token passes
 * that token to SessionManager, and SessionLoginCallback continues the flow from there.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.AccessTokenResponse;
import eu.zalteno.android.tools.SessionManager;

class AccountCreateCallback implements ZalteNoClient.ResultCallback<AccessTokenResponse> {
	final AccountActivity activity;

	AccountCreateCallback(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressDialog();
		// Only a field error on email gets the dedicated message; a null error object or any other
		// field goes to the generic server error with retry.
		if (error != null && error.has("email")) {
			activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.account_email_error), null);
		} else {
			activity.showServerError(code, customCode, message, new AccountRetryListener(this));
		}
	}

	@Override
	public void onSuccess(AccessTokenResponse result, boolean cache) {
		activity.hideProgressDialog();
		if (result != null) {
			String token = result.getToken();
			// Without a token no session is loaded, but the result code is still set.
			if (token != null) {
				SessionManager.getInstance().setTokenAndLoad(activity, token, new SessionLoginCallback(this));
			}
			Intent data = new Intent();
			data.putExtra("username", activity.views.etName.getText().toString());
			data.putExtra("password", activity.views.etPassword.getText().toString());
			activity.setResult(Activity.RESULT_OK);
		} else {
			// A null result is treated as a failure and only asks the user to try again; no retry
			// action is attached.
			activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.try_again), null);
		}
	}
}
