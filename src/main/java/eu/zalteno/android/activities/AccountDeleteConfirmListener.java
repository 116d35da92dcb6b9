/*
 * Listens to the account deletion confirmation dialog: only a positive answer sends the delete
 * request, and AccountDeleteCallback handles the reply; negative and cancel do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class AccountDeleteConfirmListener implements YesNoDialogFragment.YesNoListener {
	final AccountActivity activity;

	AccountDeleteConfirmListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		activity.getApiClient().deleteAccount(new AccountDeleteCallback(this));
	}

	@Override
	public void onCancel() {
	}
}
