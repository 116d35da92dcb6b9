/*
 * Handles the reply to sending feedback. Any error, whatever its code or message, shows the same
 * fixed feedback error text, and the server message is not displayed. Success shows a thanks
 * dialog, and FeedbackThanksDismissListener closes the activity when that dialog is dismissed.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;

class FeedbackSubmitCallback implements ZalteNoClient.ResultCallback<Void> {
	final FeedbackActivity activity;

	FeedbackSubmitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressDialog();
		activity.showErrorDialog(activity.getString(R.string.feedback_title),
				activity.getString(R.string.error_feedback), null);
	}

	@Override
	public void onSuccess(Void result, boolean cache) {
		activity.hideProgressDialog();
		activity.showMessageDialog(activity.getString(R.string.feedback_title),
				activity.getString(R.string.thanks_for_feedback), new FeedbackThanksDismissListener(this));
	}
}
