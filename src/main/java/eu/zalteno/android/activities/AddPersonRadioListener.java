/*
 * Makes the toggle buttons inside a RadioGroup act as a single choice and refreshes the activity's
 * description after each change.
 */
package eu.zalteno.android.activities;

import android.widget.RadioGroup;
import android.widget.ToggleButton;

class AddPersonRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddPersonActivity activity;

	AddPersonRadioListener(AddPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the toggle button with the checked id stays checked
		for (int i = 0; i < group.getChildCount(); i++) {
			// Every child of the group must be a ToggleButton, otherwise this cast throws
			// ClassCastException.
			ToggleButton view = (ToggleButton) group.getChildAt(i);
			view.setChecked(view.getId() == checkedId);
		}
		// Runs only after every button has its new checked state.
		activity.updateDescription();
	}
}
