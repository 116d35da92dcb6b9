/*
 * Finishes a Facebook registration. A token response is written into the SessionManager held by
 * the parent callback, and the listener is told. The login is then broadcast and persisted, and
 * the push token is registered.
 */
package eu.zalteno.android.tools;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.AccessTokenResponse;
import eu.zalteno.android.tools.firebase.TokenManager;

class FacebookTokenCallback implements ZalteNoClient.ResultCallback<AccessTokenResponse> {
    final FacebookRegisterCallback parent;
    final SessionManager.User user;

    FacebookTokenCallback(FacebookRegisterCallback parent, SessionManager.User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        parent.listener.onError(statusCode, message);
    }

    @Override
    public void onSuccess(AccessTokenResponse response, boolean fromCache) {
        // A null response is reported as status 0 with an empty message, and the session is left
        // unchanged.
        if (response != null) {
            parent.manager.mNativeToken = response.getToken();
            parent.manager.mLoginType = SessionManager.Type.FACEBOOK;
            parent.manager.mUser = user;
            // The session fields are set before this call, so a listener that reads SessionManager
            // already sees the new Facebook login.
            parent.listener.onUserLoaded(parent.manager.mUser);
            parent.manager.onLogin(parent.context);
            TokenManager.getInstance(parent.context).registerCurrentToken(parent.context);
        } else {
            parent.listener.onError(0, "");
        }
    }
}
