/*
 * Handles the result of saving a document. A returned document counts a launch, sets result code
 * 456 and closes the screen. An error or a null body instead shows an error with a retry.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Document;
import eu.zalteno.android.tools.LaunchCounter;

class DocumentSaveCallback implements ZalteNoClient.ResultCallback<Document> {
    final DocumentActivity activity;

    DocumentSaveCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        activity.hideProgressBar();
        activity.hideProgressDialog();
        // Both retry actions used in this class call loadDocument rather than sending the save
        // again.
        activity.showServerError(code, subCode, message, new DocumentSaveRetryAction(this));
    }

    @Override
    public void onSuccess(Document document, boolean isCached) {
        activity.hideProgressBar();
        activity.hideProgressDialog();
        if (document != null) {
            // The launch counter is bumped only for a non-null saved document, and before the
            // screen finishes.
            LaunchCounter.countLaunch(activity);
            activity.setResult(456);
            activity.finish();
        } else {
            activity.showRetryErrorDialog(activity.getString(R.string.error), activity.getString(R.string.error_saving), null, new DocumentErrorRetryAction(this));
        }
    }
}
