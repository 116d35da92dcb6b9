/*
 * Listens to the dialog for moving a witness to another person type. The person and the target
 * type are kept in fields so RelativeTransferCallback can read them after the request. Only a
 * positive answer acts.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;

class RelativePersonTypeConfirmListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;
	final Person person;
	final PersonType type;

	RelativePersonTypeConfirmListener(RelativeProfileActivity activity, Person person, PersonType type) {
		this.activity = activity;
		this.person = person;
		this.type = type;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		// The progress dialog stays up until RelativeTransferCallback hides it.
		activity.showProgress("", activity.getString(R.string.please_wait));
		// A new ZalteNoClient sends the transfer with the stored person and type.
		new ZalteNoClient(activity).transferWitness(person, type, new RelativeTransferCallback(this));
	}

	@Override
	public void onCancel() {
	}
}
