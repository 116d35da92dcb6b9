/*
 * Reacts to SessionManager loading the user after registration. Success shows the registered
 * dialog, which closes AccountActivity through RegisteredDismissListener. A load error closes the
 * activity at once, without a message.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

class SessionLoginCallback implements SessionManager.UserListener {
	final AccountCreateCallback owner;

	SessionLoginCallback(AccountCreateCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onUserLoaded(SessionManager.User user) {
		owner.activity.showMessageDialog(owner.activity.getString(R.string.success), owner.activity.getString(R.string.registered),
				new RegisteredDismissListener(this));
	}

	@Override
	public void onError(int code, String message) {
		owner.activity.finish();
	}
}
