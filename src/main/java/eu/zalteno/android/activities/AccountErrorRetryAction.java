/*
 * Retry action for a failed user load: retrying starts the account screen's user-info load again
 * through the owning session callback.
 */
package eu.zalteno.android.activities;

class AccountErrorRetryAction implements BaseActivity.RetryListener {
    final AccountSessionCallback owner;

    AccountErrorRetryAction(AccountSessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.loadUserInfo();
    }
}
