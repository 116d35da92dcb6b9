/*
 * Click handler that starts the password reset by calling sendResetRequest on
 * ForgotPasswordActivity, whichever view was clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	final ForgotPasswordActivity activity;

	ForgotPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendResetRequest();
	}
}
