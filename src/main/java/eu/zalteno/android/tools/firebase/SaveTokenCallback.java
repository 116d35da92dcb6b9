/*
 * Handles the backend reply to a token upload: success stores the token in preferences as the
 * confirmed one, and an error posts RegisterTokenRetry one second later. Its fields hold
 * everything the retry needs to resend the same token.
 */
package eu.zalteno.android.tools.firebase;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;

class SaveTokenCallback implements ZalteNoClient.ResultCallback<Void> {
    final TokenManager tokenManager;
    final Context context;
    final String token;
    final int retryCount;

    SaveTokenCallback(TokenManager tokenManager, Context context, String token, int retryCount) {
        this.tokenManager = tokenManager;
        this.context = context;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        new Handler().postDelayed(new RegisterTokenRetry(this), 1000);
    }

    @Override
    public void onSuccess(Void result, boolean fromCache) {
        tokenManager.storeToken(context, token);
    }
}
