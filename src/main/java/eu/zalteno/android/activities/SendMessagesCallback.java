/*
 * Handles the response to sending messages from the deceased profile, reaching the activity
 * through the SendMessagesConfirmListener it holds.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;

class SendMessagesCallback implements ZalteNoClient.ResultCallback<Void> {

    final SendMessagesConfirmListener outer;

    SendMessagesCallback(SendMessagesConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        // The progress dialog is hidden first on both paths, so it does not stay on screen behind
        // the error.
        this.outer.activity.hideProgressDialog();
        this.outer.activity.showServerError(statusCode, errorCode, message);
    }

    @Override
    public void onSuccess(Void result, boolean isFromCache) {
        // After the messages are sent the posthumous info is fetched again before the confirmation is
        // shown.
        this.outer.activity.hideProgressDialog();
        this.outer.activity.fetchPosthumInfo();
        this.outer.activity.showMessageDialog(this.outer.activity.getString(R.string.success_pw), this.outer.activity.getString(R.string.message_sent_success), null);
    }
}
