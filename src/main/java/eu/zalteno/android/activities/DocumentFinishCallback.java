/*
 * Closes the document screen once the server accepts the request: success hides both progress
 * indicators, sets result code 456 for the caller and finishes, while failure hides them and shows
 * the server's error with the screen left open.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Document;

class DocumentFinishCallback implements ZalteNoClient.ResultCallback<Document> {
    final DocumentActivity activity;

    DocumentFinishCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        activity.hideProgressBar();
        activity.hideProgressDialog();
        activity.showServerError(code, subCode, message);
    }

    @Override
    public void onSuccess(Document document, boolean isCached) {
        activity.hideProgressBar();
        activity.hideProgressDialog();
        activity.setResult(456);
        activity.finish();
    }
}
