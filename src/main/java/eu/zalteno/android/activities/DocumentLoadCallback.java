/*
 * Delivers a loaded document to the document screen and keeps that screen's documentLoaded flag,
 * which is set only after a non-null document arrives.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Document;

/**
 * Shows a loaded document; a null document only hides the progress views, and a failed load
 * shows the server's error.
 */
class DocumentLoadCallback implements ZalteNoClient.ResultCallback<Document> {
    final DocumentActivity activity;

    DocumentLoadCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        activity.showContentImmediately();
        activity.hideProgressBar();
        activity.hideProgressDialog();
        activity.showServerError(code, subCode, message);
    }

    @Override
    public void onSuccess(Document document, boolean isCached) {
        activity.hideProgressBar();
        activity.hideProgressDialog();
        // Until a document has been shown, the content is revealed here, even for a null result;
        // once a document is shown, later results skip this step.
        if (!activity.documentLoaded) {
            activity.showContentImmediately();
        }

        if (document != null) {
            // The document and the flag are stored before showDocument runs, so the flag is
            // already true during the first render.
            activity.document = document;
            activity.documentLoaded = true;
            activity.showDocument();
        }
    }
}
