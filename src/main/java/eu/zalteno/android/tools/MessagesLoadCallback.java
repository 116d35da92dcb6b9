/*
 * Handles the backend's reply for MessageManager.fetchMessages. New messages are merged into the
 * manager's list and passed to the activity, and an error schedules a delayed retry.
 */
package eu.zalteno.android.tools;

import android.os.Handler;

import com.google.gson.JsonObject;

import eu.zalteno.android.activities.BaseActivity;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Message;

import java.util.ArrayList;
import java.util.List;

class MessagesLoadCallback implements ZalteNoClient.ResultCallback<List<Message>> {
    final MessageManager manager;
    final BaseActivity activity;
    final boolean append;
    final int retries;

    MessagesLoadCallback(MessageManager manager, BaseActivity activity, boolean append, int retries) {
        this.manager = manager;
        this.activity = activity;
        this.append = append;
        this.retries = retries;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        // Retries after one second; the loading flag stays set until the retry runs, and is
        // cleared for good when the last attempt runs with zero retries left.
        new Handler().postDelayed(new RetryLoadTask(this), 1000L);
    }

    @Override
    public void onSuccess(List<Message> response, boolean fromCache) {
        // A null or empty response opens nothing, but the loading flag below is still cleared.
        if (response != null && response.size() > 0) {
            List<Message> added = new ArrayList<>();
            for (Message message : response) {
                // Only messages the manager does not already hold (compared by equals) are added
                // and passed on, so the activity never gets one twice. The append flag is
                // forwarded unchanged.
                if (!manager.messages.contains(message)) {
                    manager.messages.add(message);
                    added.add(message);
                }
            }
            if (!added.isEmpty())
                activity.openMessages(added, append);
        }
        manager.loading = false;
    }
}
