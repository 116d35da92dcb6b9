/*
 * Retries a failed login by calling attemptLogin on the activity held by the given LoginCallback.
 */
package eu.zalteno.android.activities;

class LoginRetryListener implements BaseActivity.RetryListener {

    final LoginCallback outer;

    LoginRetryListener(LoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry() {
        outer.activity.attemptLogin();
    }
}
