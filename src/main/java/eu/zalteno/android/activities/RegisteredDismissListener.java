/*
 * Closes AccountActivity once the registration success dialog is answered or cancelled. The
 * activity is reached through SessionLoginCallback and then AccountCreateCallback.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class RegisteredDismissListener implements YesNoDialogFragment.YesNoListener {
	final SessionLoginCallback owner;

	RegisteredDismissListener(SessionLoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onNegative() {
		owner.owner.activity.finish();
	}

	@Override
	public void onPositive() {
		owner.owner.activity.finish();
	}

	@Override
	public void onCancel() {
		owner.owner.activity.finish();
	}
}
