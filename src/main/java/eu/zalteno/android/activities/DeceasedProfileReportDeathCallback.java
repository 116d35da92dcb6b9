/*
 * Handles the reply to a death report started by DeceasedProfileReportDeathListener and reaches
 * the activity through that listener's field.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;

class DeceasedProfileReportDeathCallback implements ZalteNoClient.ResultCallback<EmptyResponse> {
	final DeceasedProfileReportDeathListener owner;

	DeceasedProfileReportDeathCallback(DeceasedProfileReportDeathListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		// Both branches hide the progress dialog first, so it is gone before the error dialog
		// appears or the screen closes.
		owner.activity.hideProgressDialog();
		owner.activity.showServerError(code, customCode, message);
	}

	@Override
	public void onSuccess(EmptyResponse result, boolean cache) {
		owner.activity.hideProgressDialog();
		// Success closes the activity with result code 8073, the same code AddPersonCallback uses.
		owner.activity.setResult(8073);
		owner.activity.finish();
	}
}
