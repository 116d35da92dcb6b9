/*
 * Handles the reply to a witness transfer started by RelativePersonTypeConfirmListener, reading
 * the person and the type from that listener.
 */
package eu.zalteno.android.activities;

import java.util.Collections;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;

class RelativeTransferCallback implements ZalteNoClient.ResultCallback<Void> {
	final RelativePersonTypeConfirmListener owner;

	RelativeTransferCallback(RelativePersonTypeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		owner.activity.hideProgressDialog();
		// An error leaves items and the result untouched and only reports the server error.
		owner.activity.showServerError(code, customCode, message);
	}

	@Override
	public void onSuccess(Void result, boolean cache) {
		owner.activity.hideProgressDialog();
		owner.activity.populateItems();
		owner.activity.setDeletedResult();
		// After the refresh, persons are loaded again for a one-element list holding the
		// transferred type, together with the person's id.
		owner.activity.loadPersons(Collections.singletonList(owner.type), owner.person.getPersonId());
	}
}
