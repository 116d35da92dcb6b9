package eu.zalteno.android.tools.firebase;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.q());

        // Check if message contains a notification payload.
        if (remoteMessage.r() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.r().a());
        }

        // Broadcast locally after every message, with or without a notification payload, so in-app
        // listeners can refresh on the "action.new.message" action.
        a.m.a.b_2.a(getApplicationContext()).a(new Intent("action.new.message"));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(TAG, "Refreshed token");

        // Each new token goes through the retrying register path, which does nothing unless the
        // session is logged in or a test user.
        TokenManager.getInstance(getApplicationContext()).registerToken(getApplicationContext(), token);
    }
}
