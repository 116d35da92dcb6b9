/*
 * Retry action for a null save result: retrying reloads the document through the save callback's
 * activity rather than repeating the save.
 */
package eu.zalteno.android.activities;

class DocumentErrorRetryAction implements BaseActivity.RetryListener {
    final DocumentSaveCallback owner;

    DocumentErrorRetryAction(DocumentSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.loadDocument();
    }
}
