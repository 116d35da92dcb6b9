/*
 * Maps the two actions of the approve-deceased adapter to dialogs of
 * ApproveDeceasedProfileActivity: the negative action opens the confirm-alive dialog and the
 * positive one opens the start-process dialog. Neither action sends a request itself.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.ApproveDeceasedProfileAdapter;

class ApproveDeceasedClickListener implements ApproveDeceasedProfileAdapter.ApproveDeceasedActionListener {
	final ApproveDeceasedProfileActivity activity;

	ApproveDeceasedClickListener(ApproveDeceasedProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
		activity.showConfirmAliveDialog();
	}

	@Override
	public void onPositive() {
		activity.showStartProcessDialog();
	}
}
