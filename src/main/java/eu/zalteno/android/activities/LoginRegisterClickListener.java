/*
 * Click handler that opens account creation by calling openCreateAccount on LoginActivity,
 * whichever view was clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCreateAccount();
	}
}
