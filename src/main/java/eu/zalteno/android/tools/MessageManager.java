/*
 * Holds the shared list of loaded messages and drives fetching with retries. Each fetch sends one
 * request through MessagesLoadCallback. That callback merges the results, or on error schedules
 * RetryLoadTask, which calls fetchMessages again with one attempt fewer. The loading flag stops a
 * second fetch from starting while one is in flight.
 */
package eu.zalteno.android.tools;

import android.app.Activity;

import eu.zalteno.android.activities.BaseActivity;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {

    private static MessageManager instance;
    List<Message> messages = new ArrayList<>();
    boolean loading = false;

    private MessageManager() {

    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }

        return instance;
    }

    final boolean fetchMessages(BaseActivity with, boolean append, int retries) {
        // Starting from loadMessages' 3, at most three requests go out. Counts 3, 2 and 1 each
        // send a request, and a retry that reaches 0 clears loading and stops.
        if (retries == 0) {
            loading = false;
            return false;
        } else if (!SessionManager.getInstance().isLoggedIn()) {
            return false;
        } else if (loading) {
            return false;
        } else {
            loading = true;
            new ZalteNoClient(with).getMessages(new MessagesLoadCallback(this, with, append, retries));
            return true;
        }
    }

    public void deleteMessage(Activity with, Message message) {
        // Only messages with a positive id are deleted. The local copy is removed by equals before
        // the backend call.
        if (message != null && message.getId() > 0) {
            messages.remove(message);
            new ZalteNoClient(with).deleteMessage(message, new DeleteMessageCallback(this));
        }
    }

    public boolean loadMessages(BaseActivity with, boolean append) {
        return fetchMessages(with, append, 3);
    }

    public boolean addMessages(Message[] messages) {
        boolean anyAdded = false;
        for (Message message : messages) {
            // Duplicates are found by equals, which also skips repeats within the given array. The
            // method returns true if at least one message was new.
            if (!this.messages.contains(message)) {
                this.messages.add(message);
                anyAdded = true;
            }
        }
        return anyAdded;
    }

    public void removeMessages(Message[] messages) {
        for (Message message : messages) {
            this.messages.remove(message);
        }
    }

}
