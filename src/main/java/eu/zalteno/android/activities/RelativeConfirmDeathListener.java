/*
 * Listens to the dialog for confirming a person's death on RelativeProfileActivity; only the
 * positive answer acts.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

class RelativeConfirmDeathListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;
	final Person person;

	RelativeConfirmDeathListener(RelativeProfileActivity activity, Person person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		// The list is refreshed and the deleted result is set before the request is sent, so both
		// are in place even if the request fails.
		activity.populateItems();
		activity.setDeletedResult();
		activity.showProgress("", activity.getString(R.string.please_wait));
		// A new ZalteNoClient is built for each request, and the progress dialog shown above stays
		// up until RelativeConfirmDeathCallback hides it.
		new ZalteNoClient(activity).confirmDeath(person, new RelativeConfirmDeathCallback(this));
	}

	@Override
	public void onCancel() {
	}
}
