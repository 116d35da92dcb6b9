/*
 * Handles a tap on a document in a deceased person's profile by starting the document screen for
 * it in VIEW mode. The profile activity is both the context for the intent and the activity that
 * launches it.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.model.PosthumDocument;

class DeceasedDocumentListener implements DocumentViewHolder.DocumentListener<PosthumDocument> {
    final DeceasedProfileActivity deceasedProfileActivity;

    DeceasedDocumentListener(DeceasedProfileActivity deceasedProfileActivity) {
        this.deceasedProfileActivity = deceasedProfileActivity;
    }

    @Override
    public void onDocumentClicked(PosthumDocument document) {
        deceasedProfileActivity.startActivity(DocumentActivity
                .createIntent(deceasedProfileActivity, document, true,DocumentActivity.DocumentMode.VIEW));
    }
}
