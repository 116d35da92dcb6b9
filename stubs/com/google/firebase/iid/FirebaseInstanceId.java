// Stand-in for Firebase Instance ID, which no registry serves: it hands out one token for the
// install, made once and kept in the app's shared preferences. The app asks for it without a
// context; the context comes from the app's first Firebase call (FirebaseAnalytics.getInstance)
// or from the messaging service, through init.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null while no context has been handed in, as no token exists yet then.
     */
    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            if (appContext == null) {
                return null;
            }
            SharedPreferences prefs = appContext.getSharedPreferences("instance.id", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                // A random UUID, not a registration token that Firebase could deliver pushes to.
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
