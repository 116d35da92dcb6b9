/*
 * Handles the posthumous info response for DeceasedProfileActivity, hiding the progress bar and
 * marking the screen loaded before the info is shown.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.PosthumInfoResponse;

class PosthumInfoCallback implements ZalteNoClient.ResultCallback<PosthumInfoResponse> {

    final DeceasedProfileActivity activity;

    PosthumInfoCallback(DeceasedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        this.activity.hideProgressBar();
        // Status 400 is not shown as an error: the screen is marked loaded and showPosthumInfo
        // gets null and false.
        if (statusCode == 400) {
            this.activity.isLoaded = true;
            this.activity.showPosthumInfo(null, false);
        } else {
            this.activity.showServerError(statusCode, errorCode, message);
        }
    }

    @Override
    public void onSuccess(PosthumInfoResponse result, boolean isFromCache) {
        this.activity.isLoaded = true;
        this.activity.hideProgressBar();
        this.activity.showPosthumInfo(result, isFromCache);
    }
}
