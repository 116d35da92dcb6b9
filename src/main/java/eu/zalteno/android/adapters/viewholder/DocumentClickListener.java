/*
 * Hands the whole bound document item to the holder's listener when its row is clicked, and
 * ignores the click while no listener is set.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class DocumentClickListener implements View.OnClickListener {
    final DocumentViewHolder holder;

    DocumentClickListener(DocumentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onDocumentClicked(this.holder.item);
        }
    }
}
