/*
 * Handles the backend reply to a token removal: success drops the locally stored token, and an
 * error schedules RemoveTokenRetry one second later. It carries the manager, context, token and
 * remaining attempt count, so the retry can repeat the same request.
 */
package eu.zalteno.android.tools.firebase;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;

class RemoveTokenCallback implements ZalteNoClient.ResultCallback<Void> {
    final TokenManager tokenManager;
    final Context context;
    final String token;
    final int retryCount;

    RemoveTokenCallback(TokenManager tokenManager, Context context, String token, int retryCount) {
        this.tokenManager = tokenManager;
        this.context = context;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int domainErrorCode, String message) {
        new Handler().postDelayed(new RemoveTokenRetry(this), 1000);
    }

    @Override
    public void onSuccess(Void result, boolean fromCache) {
        tokenManager.clearStoredToken(context);
    }
}
