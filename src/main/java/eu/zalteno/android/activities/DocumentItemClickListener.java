/*
 * Opens a tapped document of the list in DocumentActivity, in EDIT mode and not as an agent. The
 * result comes back to DocumentListActivity under REQUEST_CODE_DOCUMENT.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.model.Document;

/**
 * A tap opens the document with request code 345.
 */
class DocumentItemClickListener implements DocumentViewHolder.DocumentListener<Document> {
    final DocumentListActivity activity;

    DocumentItemClickListener(DocumentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDocumentClicked(Document document) {
        activity.startActivityForResult(DocumentActivity.createIntent(activity, document, false), DocumentListActivity.REQUEST_CODE_DOCUMENT);
    }
}
