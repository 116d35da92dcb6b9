/*
 * Handles the reply to saving a person from AddPersonActivity, hiding the progress dialog in both
 * cases.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;

class AddPersonCallback implements ZalteNoClient.ResultCallback<Void> {
    final AddPersonActivity activity;

    AddPersonCallback(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int customCode, String message) {
        activity.hideProgressDialog();
        activity.showServerError(code, customCode, message);
    }

    @Override
    public void onSuccess(Void result, boolean cache) {
        activity.hideProgressDialog();
        // On success the activity closes with result code 8073, the same code
        // DeceasedProfileReportDeathCallback sets on success.
        activity.setResult(8073);
        activity.finish();
    }
}
