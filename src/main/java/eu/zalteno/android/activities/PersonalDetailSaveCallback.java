/*
 * Handles the server reply to saving a personal detail; a failure hides the progress bar and shows
 * the server's error with a save retry action, leaving the screen open for another try.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.tools.LaunchCounter;

/**
 * A successful save counts a launch and closes the screen with result code 8073.
 */
class PersonalDetailSaveCallback implements ZalteNoClient.ResultCallback<PersonalDetail> {
    final PersonalDetailActivity activity;

    PersonalDetailSaveCallback(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int errorCode, int errorSubCode, String errorMessage) {
        this.activity.hideProgressBar();
        this.activity.showServerError(errorCode, errorSubCode, errorMessage, new PersonalDetailSaveRetryAction(this));
    }

    @Override
    public void onSuccess(PersonalDetail detail, boolean fromDb) {
        // Neither the returned detail nor the fromDb flag is read; only the result code reaches
        // the caller.
        LaunchCounter.countLaunch(this.activity);
        this.activity.setResult(8073);
        this.activity.finish();
    }
}
