/*
 * Retry action used when the document request returned a null list; it calls loadDocuments on the
 * owning activity.
 */
package eu.zalteno.android.activities;

class DocumentRetryListener implements BaseActivity.RetryListener {
	final DocumentListCallback owner;

	DocumentRetryListener(DocumentListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.activity.loadDocuments();
	}
}
