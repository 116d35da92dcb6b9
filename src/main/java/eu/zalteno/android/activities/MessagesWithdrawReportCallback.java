package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;

/**
 * Both outcomes of withdrawing the own death report are ignored; nothing on screen reacts to the
 * result.
 */
class MessagesWithdrawReportCallback implements ZalteNoClient.ResultCallback<EmptyResponse> {
    final MessagesDeathConfirmListener owner;

    MessagesWithdrawReportCallback(MessagesDeathConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * An error is neither shown nor retried.
     */
    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
    }

    @Override
    public void onSuccess(EmptyResponse response, boolean isFromCache) {
    }
}
