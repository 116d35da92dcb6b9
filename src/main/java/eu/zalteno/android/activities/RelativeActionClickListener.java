/*
 * Dispatches button clicks from the relative profile screen to RelativeProfileActivity by numeric
 * button id.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.ButtonViewHolder;

class RelativeActionClickListener implements ButtonViewHolder.ButtonListener {
	final RelativeProfileActivity activity;

	RelativeActionClickListener(RelativeProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(int id) {
		// Ids 3 and 5 both open the delete dialog, and any id outside 1 to 8 is silently ignored.
		switch (id) {
			case 1:
				activity.showStepDownDialog();
				break;
			case 2:
				activity.reportDeath();
				break;
			case 3:
			case 5:
				activity.showDeleteDialog();
				break;
			case 4:
				activity.changeRole();
				break;
			case 6:
				activity.confirmInvitation();
				break;
			case 7:
				activity.showCancelRequestDialog();
				break;
			case 8:
				activity.showConfirmDeathDialog();
				break;
		}
	}
}
