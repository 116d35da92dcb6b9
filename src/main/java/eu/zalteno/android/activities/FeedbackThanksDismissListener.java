/*
 * Closes the feedback screen however the thanks dialog is dismissed; all three answers share one
 * path.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class FeedbackThanksDismissListener implements YesNoDialogFragment.YesNoListener {
	final FeedbackSubmitCallback owner;

	FeedbackThanksDismissListener(FeedbackSubmitCallback owner) {
		this.owner = owner;
	}

	private void dismiss() {
		// Once finish has been called, any later answer returns here, so the closing steps run at
		// most once.
		if (owner.activity.isFinishing()) {
			return;
		}
		owner.activity.hideProgressDialog();
		owner.activity.finish();
	}


	@Override
	public void onNegative() {
		dismiss();
	}

	@Override
	public void onPositive() {
		dismiss();
	}

	@Override
	public void onCancel() {
		dismiss();
	}
}
