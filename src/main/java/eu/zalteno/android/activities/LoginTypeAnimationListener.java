/*
 * Counterpart of LoginContainerAnimationListener for the login type container: when its animation
 * ends, the container is made invisible and the transitioning flag is cleared.
 */
package eu.zalteno.android.activities;

import android.view.View;
import android.view.animation.Animation;

class LoginTypeAnimationListener implements Animation.AnimationListener {
	final LoginActivity activity;

	LoginTypeAnimationListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.viewHolder.loginTypeContainer.setVisibility(View.INVISIBLE);
		activity.transitioning = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
