/*
 * Closes RelativeProfileActivity on any answer to the exit dialog, whether yes, no or cancel, so
 * the dialog only delays leaving.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class RelativeExitDialogListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;

	RelativeExitDialogListener(RelativeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
		activity.finish();
	}

	@Override
	public void onPositive() {
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
