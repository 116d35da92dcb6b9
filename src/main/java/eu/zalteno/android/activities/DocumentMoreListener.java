/*
 * More-listener for the document list that only keeps the list screen and overrides no callbacks
 * of its own.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.MoreViewHolder;

class DocumentMoreListener implements MoreViewHolder.MoreListener {
    final DocumentListActivity activity;

    DocumentMoreListener(DocumentListActivity activity) {
        this.activity = activity;
    }
}
