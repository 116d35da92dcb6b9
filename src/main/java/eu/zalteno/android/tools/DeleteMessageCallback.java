/*
 * Receives the backend's reply to a message deletion and ignores both outcomes. By then
 * MessageManager.deleteMessage has already dropped the message from its local list.
 */
package eu.zalteno.android.tools;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;

class DeleteMessageCallback implements ZalteNoClient.ResultCallback<Object> {
    final MessageManager manager;

    DeleteMessageCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {

    }

    @Override
    public void onSuccess(Object response, boolean fromCache) {

    }
}
