/*
 * Retry action used when the user load returned no user; retrying reloads user info through the
 * owning callback's account screen.
 */
package eu.zalteno.android.activities;

class AccountLoadRetryAction implements BaseActivity.RetryListener {
    final AccountSessionCallback owner;

    AccountLoadRetryAction(AccountSessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.loadUserInfo();
    }
}
