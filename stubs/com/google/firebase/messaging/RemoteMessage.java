// Stand-in for Firebase Messaging's RemoteMessage, which no registry serves: one push as the
// messaging service gets it, read from the extras of the intent that delivers it: the sender
// ("from") and, when there is one, the notification body ("body").
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        String body = extras.getString("body");
        notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Null when the push carries no notification body.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Holds only the body, while Firebase's Notification also carries a title.
     */
    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
