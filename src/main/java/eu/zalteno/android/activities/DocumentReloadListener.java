/*
 * Retry action used after a failed document request; it calls loadDocuments on the activity that
 * owns the callback.
 */
package eu.zalteno.android.activities;

class DocumentReloadListener implements BaseActivity.RetryListener {
	final DocumentListCallback owner;

	DocumentReloadListener(DocumentListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.activity.loadDocuments();
	}
}
