/*
 * Click handler that calls submitFeedback on FeedbackActivity for each click, whichever view was
 * clicked.
 */
package eu.zalteno.android.activities;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitFeedback();
	}
}
