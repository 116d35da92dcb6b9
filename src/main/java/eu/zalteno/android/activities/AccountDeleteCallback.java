/*
 * Receives the reply to the account deletion started by AccountDeleteConfirmListener and reaches
 * the activity through that listener. On failure the server message is shown in an error dialog.
 * On success a toast confirms it, the session is logged out and the activity closes.
 */
package eu.zalteno.android.activities;

import android.widget.Toast;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.tools.SessionManager;

class AccountDeleteCallback implements ZalteNoClient.ResultCallback {
	final AccountDeleteConfirmListener owner;

	AccountDeleteCallback(AccountDeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		owner.activity.showErrorDialog(owner.activity.getString(R.string.error), message, null);
	}

	@Override
	public void onSuccess(Object result, boolean cache) {
		Toast.makeText(owner.activity, owner.activity.getString(R.string.delete_account_done), Toast.LENGTH_SHORT).show();
		SessionManager.getInstance().logout(owner.activity);
		owner.activity.finish();
	}
}
