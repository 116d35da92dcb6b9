/*
 * Receives the result of loading the relatives list and updates the relatives screen; the progress
 * bar is hidden on every outcome, success or error.
 */
package eu.zalteno.android.activities;

import java.util.List;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.PersonListResponse;

class RelativesLoadCallback implements ZalteNoClient.ResultCallback<List<PersonListResponse>> {
    final RelativesActivity activity;
    /**
     * When true, errors other than 400 are dropped with no message and no retry offer.
     */
    final boolean silent;

    RelativesLoadCallback(RelativesActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        activity.hideProgressBar();
        // A 400 reply empties the list and shows the server's message as the empty-list text,
        // instead of an error with retry.
        if (code == 400) {
            activity.adapter.clear();
            activity.showEmptyText(message);
        } else {
            if (!silent) {
                activity.showServerErrorWithRetry(code, subCode, message, new RelativesRetryListener(this), activity.mode);
            }
        }
    }

    @Override
    public void onSuccess(List<PersonListResponse> response, boolean fromCache) {
        activity.updateList(response, fromCache);
        activity.hideProgressBar();
    }
}
