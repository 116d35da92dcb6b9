/*
 * Closes ForgotPasswordActivity after the confirmation dialog, whether the user answers yes or no
 * or cancels it. It reaches the activity through the callback that created it.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class ForgotPasswordDismissListener implements YesNoDialogFragment.YesNoListener {
	final ForgotPasswordCallback owner;

	ForgotPasswordDismissListener(ForgotPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onNegative() {
		owner.activity.finish();
	}

	@Override
	public void onPositive() {
		owner.activity.finish();
	}

	@Override
	public void onCancel() {
		owner.activity.finish();
	}
}
