/*
 * Retry action attached to a failed save's server error; retrying reloads the document through the
 * save callback's activity.
 */
package eu.zalteno.android.activities;

class DocumentSaveRetryAction implements BaseActivity.RetryListener {
    final DocumentSaveCallback owner;

    DocumentSaveRetryAction(DocumentSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.loadDocument();
    }
}
