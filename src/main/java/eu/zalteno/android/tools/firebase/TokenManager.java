/*
 * Keeps the backend's copy of the Firebase messaging token in step with the device and remembers
 * the last confirmed token under "pref.token". Uploads and removals go through ZalteNoClient with
 * callbacks that retry after a delay, each retry lowering a counter until it reaches zero. The
 * public entry points start the counter at three.
 */
package eu.zalteno.android.tools.firebase;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.tools.SessionManager;

public class TokenManager {
    private static TokenManager instance;

    public static TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager(context);
        }
        return instance;
    }

    /**
     * Building the singleton already uploads the current token, but only when one exists and
     * differs from the stored one, so an unchanged token causes no request.
     */
    private TokenManager(Context context) {
        // Register the current token only if it differs from the stored one
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || token.equals(getStoredToken(context))) {
            return;
        }
        this.registerToken(context, token);
    }

    final void registerTokenWithRetries(final Context context, final String token, final int retryCount) {
        if (!SessionManager.getInstance().isLoggedIn() && !SessionManager.getInstance().isTestUser()) {
            return;
        }
        // Starting at 3, failures post retries with 2, then 1, then 0, and 0 returns here, so at
        // most three requests go out; the session check above is repeated on every attempt.
        if (retryCount == 0) {
            return;
        }
        // The stored token is dropped before sending, so the preference holds a token only after
        // the backend confirmed it, and it reads as absent while a request is pending.
        clearStoredToken(context);
        new ZalteNoClient(context).setGcmToken(token, new SaveTokenCallback(this, context, token, retryCount));
    }

    final void clearStoredToken(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref.token").apply();
    }

    final void storeToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref.token", token).apply();
    }

    private String getStoredToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref.token", null);
    }

    public void removeToken(Context context, String token) {
        removeTokenWithRetries(context, token, 3);
    }

    public void removeTokenWithRetries(final Context context, final String token, final int retryCount) {
        if (retryCount == 0) {
            return;
        }

        new ZalteNoClient(context).removeGcmToken(token, new RemoveTokenCallback(this, context, token, retryCount));
    }

    public void registerCurrentToken(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            this.registerTokenWithRetries(context, token, 3);
        }
    }

    public void registerToken(Context context, String token) {
        registerTokenWithRetries(context, token, 3);
    }
}
