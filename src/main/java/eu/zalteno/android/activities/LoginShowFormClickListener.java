/*
 * Click handler that calls showLoginForm on LoginActivity for each click, whichever view was
 * clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class LoginShowFormClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginShowFormClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoginForm();
	}
}
