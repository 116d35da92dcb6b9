/*
 * Receives the reply to a death report made from RelativeProfileActivity. An error hides the
 * progress dialog and shows the server error, leaving the screen open.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;

/**
 * After a successful death report, refreshes items, flags the deletion result and closes the screen.
 */
class RelativeReportDeathCallback implements ZalteNoClient.ResultCallback<EmptyResponse> {
	final RelativeProfileActivity activity;

	RelativeReportDeathCallback(RelativeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressDialog();
		activity.showServerError(code, customCode, message);
	}

	@Override
	public void onSuccess(EmptyResponse result, boolean cache) {
		// On success, items are refreshed and the deleted result is set before finish closes the
		// screen.
		activity.populateItems();
		activity.setDeletedResult();
		activity.finish();
	}
}
