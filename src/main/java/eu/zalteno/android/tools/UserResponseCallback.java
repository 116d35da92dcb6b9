/*
 * Completes a native login once the current user has loaded. The session becomes NATIVE with a
 * user built from the response, and the listener is told. The login is then broadcast and stored,
 * and the push token is registered.
 */
package eu.zalteno.android.tools;

import android.content.Context;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.tools.firebase.TokenManager;

class UserResponseCallback implements ZalteNoClient.ResultCallback<UserResponse> {
    final SessionManager manager;
    final SessionManager.UserListener listener;
    final Context context;

    UserResponseCallback(SessionManager manager, SessionManager.UserListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        listener.onError(statusCode, message);
    }

    @Override
    public void onSuccess(UserResponse response, boolean fromCache) {
        // setTokenAndLoad set the token before this request, so the store inside onLogin saves it
        // together with the user. A null response leaves both the session and the listener
        // untouched.
        if (response != null) {
            manager.mLoginType = SessionManager.Type.NATIVE;
            manager.mUser = SessionManager.User.createFromUserResponse(response);
            listener.onUserLoaded(manager.mUser);
            manager.onLogin(context);
            TokenManager.getInstance(context).registerCurrentToken(context);
        }
    }
}
