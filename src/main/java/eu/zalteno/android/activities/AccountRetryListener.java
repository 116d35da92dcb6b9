/*
 * Retry action for a failed account creation: it calls createAccount again on the owner's
 * activity.
 */
package eu.zalteno.android.activities;

class AccountRetryListener implements BaseActivity.RetryListener {
	final AccountCreateCallback owner;

	AccountRetryListener(AccountCreateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.activity.createAccount();
	}
}
