/*
 * Handles the reply to a native email and password login. The returned token goes to
 * SessionManager.setTokenAndLoad, which loads the user through UserResponseCallback.
 */
package eu.zalteno.android.tools;

import android.content.Context;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.TokenResponse;

class TokenLoginCallback implements ZalteNoClient.ResultCallback<TokenResponse> {
    final SessionManager manager;
    final Context context;
    final SessionManager.UserListener listener;

    TokenLoginCallback(SessionManager manager, Context context, SessionManager.UserListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        listener.onError(statusCode, message);
    }

    @Override
    public void onSuccess(TokenResponse response, boolean fromCache) {
        // If the response or its token is null, the listener gets no callback at all.
        if (response != null) {
            String token = response.getToken();
            if (token != null) {
                manager.setTokenAndLoad(context, token, listener);
            }
        }
    }
}
