package eu.zalteno.android.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Passes a successful Facebook login on to the activity; cancel and error are ignored.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // login successfully completed
        // Only the access token is handed on; the activity finishes the login with it.
        activity.loginWithFacebook(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onError(FacebookException e) {
        // no-op
    }
}
