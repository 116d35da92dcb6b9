/*
 * Handles the server reply to removing a personal detail: a failure hides the progress bar and
 * shows the error with a retry that issues the same delete again, and the response body is never
 * read.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.tools.LaunchCounter;

import retrofit2.Response;

/**
 * A successful remove counts a launch and closes with result 8073.
 */
class PersonalDetailRemoveCallback implements ZalteNoClient.ResultCallback<Response<Void>> {
    final PersonalDetailActivity activity;

    PersonalDetailRemoveCallback(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int errorCode, int errorSubCode, String errorMessage) {
        activity.hideProgressBar();
        // The retry action reads the detail id when it runs, not when this error is shown.
        activity.showServerError(errorCode, errorSubCode, errorMessage, new PersonalDetailRemoveRetryAction(this));
    }

    @Override
    public void onSuccess(Response<Void> response, boolean fromDb) {
        LaunchCounter.countLaunch(activity);
        activity.setResult(8073);
        activity.finish();
    }
}
