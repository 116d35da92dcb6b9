package eu.zalteno.android.tools;

import android.content.Context;

import eu.zalteno.android.backend.ZalteNoClient;

import org.joda.time.format.DateTimeFormat;

/**
 * Takes the fetched Facebook profile and registers it with the backend together with the access
 * token, the Facebook id and its hash.
 */
class FacebookRegisterCallback implements FacebookManager.ResultCallback<SessionManager.User> {
    final SessionManager manager;
    final String facebookId;
    final Context context;
    final String accessToken;
    final SessionManager.UserListener listener;

    FacebookRegisterCallback(SessionManager manager, String facebookId, Context context, String accessToken, SessionManager.UserListener listener) {
        this.manager = manager;
        this.facebookId = facebookId;
        this.context = context;
        this.accessToken = accessToken;
        this.listener = listener;
    }

    @Override
    public void onSuccess(SessionManager.User user) {
        final String password = FacebookManager.getInstance().hashId(facebookId);
        // Split at the first space: "Ann Marie Lee" gives first "Ann", last "Marie Lee".
        String[] nameParts = user.getName().split(" ", 2);
        String firstName = nameParts.length > 0 ? nameParts[0] : "";
        String lastName = nameParts.length > 1 ? nameParts[1] : "";
        // A missing birthday is sent as an empty string; the request body reads it as dd.MM.yyyy.
        new ZalteNoClient(context).registerFacebookUser(firstName, lastName, user.getBirthday() != null ? DateTimeFormat.forPattern("dd.MM.yyyy").print(user.getBirthday().getDate()) : "", user.getEmail(), accessToken, facebookId, password, new FacebookTokenCallback(this, user));
    }

    @Override
    public void onError(int statusCode, String description) {
        listener.onError(statusCode, description);
    }
}
