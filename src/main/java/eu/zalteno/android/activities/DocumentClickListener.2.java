package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.model.Document;

/**
 * Outside selection mode a tap opens the document with request code 345; in selection mode it only
 * refreshes the selection.
 */
class DocumentClickListener implements DocumentViewHolder.ItemClickListener<Document> {
    final DocumentListActivity activity;

    DocumentClickListener(DocumentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Document document) {
        if (!activity.isSelecting) {
            activity.startActivityForResult(DocumentActivity.createIntent(activity, document, false), 345);
        } else {
            activity.updateSelection();
        }
    }
}
