package eu.zalteno.android.activities;

import android.view.View;

import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.model.Document;

/**
 * A click opens the current document. As the list-row listener of DocumentListActivity, a tap
 * opens the tapped document with request code 345.
 */
class DocumentClickListener implements View.OnClickListener, DocumentViewHolder.DocumentListener<Document> {
  final DocumentActivity activity;
  final DocumentListActivity listActivity;

  DocumentClickListener(DocumentActivity activity) {
    this.activity = activity;
    this.listActivity = null;
  }

  DocumentClickListener(DocumentListActivity activity) {
    this.activity = null;
    this.listActivity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openDocument();
  }

  @Override
  public void onDocumentClicked(Document document) {
    listActivity.startActivityForResult(DocumentActivity.createIntent(listActivity, document, false), 345);
  }
}
