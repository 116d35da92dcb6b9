/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is logged and announced to
 * the rest of the app with a local broadcast, and each new registration token is handed to
 * TokenManager for upload to the backend.
 */
package eu.zalteno.android.tools.firebase;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Sent for every message, with or without a notification payload; only receivers
        // registered with LocalBroadcastManager for this action get it.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("action.new.message"));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(TAG, "Refreshed token");

        TokenManager.getInstance(getApplicationContext()).registerToken(getApplicationContext(), token);
    }
}
