/*
 * Listens to a confirmation dialog and denies a witness on RelativeProfileActivity when the user
 * answers yes.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

class RelativeDenyConfirmListener implements YesNoDialogFragment.YesNoListener {
	final RelativeProfileActivity activity;

	RelativeDenyConfirmListener(RelativeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		// Unlike the other relative listeners, this one reads the person from the activity's
		// intent extra when the user answers, instead of receiving it in the constructor.
		Person person = activity.getIntent().getParcelableExtra("extra.person");
		if (person == null) {
			// Without that extra nothing happens: no progress dialog is shown and no request is
			// sent.
			return;
		}
		activity.showProgress("", activity.getString(R.string.please_wait));
		new ZalteNoClient(activity).denyWitness(person, activity.new RequestCallback(true, null));
	}

	@Override
	public void onCancel() {
	}
}
