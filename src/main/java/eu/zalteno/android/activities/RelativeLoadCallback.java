/*
 * Handles a list of persons loaded for RelativeProfileActivity. The first entry is opened with
 * routeToPerson, while an error or a null or empty list shows the delete error instead.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Person;

import java.util.List;

class RelativeLoadCallback implements ZalteNoClient.ResultCallback<List<Person>> {
	final RelativeProfileActivity activity;

	RelativeLoadCallback(RelativeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressBar();
		activity.showDeleteError();
	}

	@Override
	public void onSuccess(List<Person> result, boolean cache) {
		activity.hideProgressBar();
		if (result != null && result.size() > 0) {
			// Only the first person is used, and later entries are ignored.
			activity.routeToPerson(result.get(0));
		} else {
			activity.showDeleteError();
		}
	}
}
