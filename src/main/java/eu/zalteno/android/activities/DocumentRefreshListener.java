/*
 * Swipe-to-refresh handler for the document list: each pull reloads the documents through the list
 * screen's loadDocuments.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DocumentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DocumentListActivity activity;

    DocumentRefreshListener(DocumentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDocuments();
    }
}
