/*
 * Listens to the dialog for stepping down as a witness of a person on RelativeProfileActivity. A
 * positive answer shows a progress dialog and sends declineWitness for the stored person; the
 * other answers do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

class RelativeStepDownConfirmListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;
	final Person person;

	RelativeStepDownConfirmListener(RelativeProfileActivity activity, Person person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		activity.showProgress("", activity.getString(R.string.please_wait));
		// The passed true and null go to RequestCallback as is.
		new ZalteNoClient(activity).declineWitness(person, activity.new RequestCallback(true, null));
	}

	@Override
	public void onCancel() {
	}
}
