/*
 * Answers the dialog shown when the user leaves the add-person form: yes saves the contact, no
 * discards it and exits, and cancelling returns to the form.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class AddPersonExitDialogListener implements YesNoDialogFragment.YesNoListener {
	final AddPersonActivity activity;

	AddPersonExitDialogListener(AddPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
		activity.discardAndExit();
	}

	@Override
	public void onPositive() {
		activity.saveContact();
	}

	@Override
	public void onCancel() {
		activity.returnToForm();
	}
}
