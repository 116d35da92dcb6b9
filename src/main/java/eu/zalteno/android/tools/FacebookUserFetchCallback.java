/*
 * Refreshes and persists the cached Facebook user for SessionManager.fetchUserInformation.
 */
package eu.zalteno.android.tools;

import android.content.Context;

class FacebookUserFetchCallback implements FacebookManager.ResultCallback<SessionManager.User> {
    final SessionManager manager;
    final Context context;
    final SessionManager.UserListener listener;

    FacebookUserFetchCallback(SessionManager manager, Context context, SessionManager.UserListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(SessionManager.User user) {
        manager.mUser = user;
        manager.store(context);
        listener.onUserLoaded(user);
    }

    @Override
    public void onError(int statusCode, String message) {
        // On failure the Facebook status and message are dropped. If a user was cached before,
        // that user is returned; otherwise the listener gets status 0 and "no user".
        if (manager.mUser != null) {
            listener.onUserLoaded(manager.mUser);
        } else {
            listener.onError(0, "no user");
        }
    }
}
