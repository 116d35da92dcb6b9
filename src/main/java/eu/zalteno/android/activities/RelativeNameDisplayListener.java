/*
 * Completion callback that shows a thank-you dialog once an action on RelativeProfileActivity
 * finishes.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.tools.PersonTexts;

class RelativeNameDisplayListener implements RelativeProfileActivity.CompletionCallback {
	final RelativeProfileActivity activity;
	final Person person;

	RelativeNameDisplayListener(RelativeProfileActivity activity, Person person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onFinished() {
		// The confirm_roll string is filled with two values in order, the role text from
		// PersonTexts and then the person's name; the dialog has no listener attached.
		activity.showMessageDialog(activity.getString(R.string.thanks),
				String.format(activity.getString(R.string.confirm_roll), PersonTexts.getPersonRoleText(activity, person),
						person.getName()), null);
	}
}
