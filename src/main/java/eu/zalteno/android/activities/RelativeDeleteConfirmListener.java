/*
 * Listens to the dialog for deleting a witness from RelativeProfileActivity; negative and cancel
 * do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

class RelativeDeleteConfirmListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;
	final Person person;

	RelativeDeleteConfirmListener(RelativeProfileActivity activity, Person person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		activity.showProgress("", activity.getString(R.string.please_wait));
		// The reply goes to a new instance of the activity's inner RequestCallback, built with
		// true and null; nothing in this class hides the progress dialog shown above.
		new ZalteNoClient(activity).deleteWitness(person, activity.new RequestCallback(true, null));
	}

	@Override
	public void onCancel() {
	}
}
