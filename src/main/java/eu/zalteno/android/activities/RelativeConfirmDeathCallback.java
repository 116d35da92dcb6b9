/*
 * Receives the reply to a death confirmation sent by RelativeConfirmDeathListener and acts on the
 * activity that listener holds.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;

/**
 * Closes the screen after the death is confirmed successfully.
 */
class RelativeConfirmDeathCallback implements ZalteNoClient.ResultCallback<EmptyResponse> {
	final RelativeConfirmDeathListener owner;

	RelativeConfirmDeathCallback(RelativeConfirmDeathListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		owner.activity.hideProgressDialog();
		// An error hides the progress dialog and shows the server error, and the screen stays
		// open.
		owner.activity.showServerError(code, customCode, message);
	}

	@Override
	public void onSuccess(EmptyResponse result, boolean cache) {
		owner.activity.hideProgressDialog();
		// Before finishing, items are refreshed and the deleted result is set; these are the same
		// two calls the listener makes before sending.
		owner.activity.populateItems();
		owner.activity.setDeletedResult();
		owner.activity.finish();
	}
}
