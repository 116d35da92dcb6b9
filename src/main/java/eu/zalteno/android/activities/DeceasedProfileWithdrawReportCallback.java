/*
 * Handles the backend reply to withdrawing a death report. Both outcomes first hide the progress
 * dialog. An error is then shown from its codes and message, while success closes the activity
 * with result code 8073.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;

class DeceasedProfileWithdrawReportCallback implements ZalteNoClient.ResultCallback<EmptyResponse> {
    final DeceasedProfileWithdrawReportListener listener;

    DeceasedProfileWithdrawReportCallback(DeceasedProfileWithdrawReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        listener.activity.hideProgressDialog();
        listener.activity.showServerError(code, subCode, message);
    }

    @Override
    public void onSuccess(EmptyResponse response, boolean fromCache) {
        listener.activity.hideProgressDialog();
        // The result is set before finish so that the calling screen receives it.
        listener.activity.setResult(8073);
        listener.activity.finish();
    }
}
