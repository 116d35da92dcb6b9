/*
 * Feeds the result of a content list request into its activity: the progress bar is hidden in
 * every case, and showContents always gets a non-null list, which is empty on error or on null
 * data.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.ContentInfo;

import java.util.ArrayList;
import java.util.List;

class ContentInformationCallback implements ZalteNoClient.ResultCallback<List<ContentInfo>> {
    final ContentInformationActivity activity;

    ContentInformationCallback(ContentInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        this.activity.hideProgressBar();
        this.activity.showContents(new ArrayList<>(0), false);
    }

    @Override
    public void onSuccess(List<ContentInfo> contents, boolean isFromCache) {
        this.activity.hideProgressBar();
        if (contents != null) {
            this.activity.showContents(contents, isFromCache);
            // Downloads start only for a delivered list, cached or not; neither empty fallback
            // starts any.
            this.activity.downloadContentFiles(contents);
        } else {
            this.activity.showContents(new ArrayList<>(0), isFromCache);
        }
    }
}
