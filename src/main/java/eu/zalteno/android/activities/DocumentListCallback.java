/*
 * Receives the document list for DocumentListActivity and hides its progress bar. It then either
 * shows the documents or shows an error with a retry that reloads them.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Document;

import java.util.List;

class DocumentListCallback implements ZalteNoClient.ResultCallback<List<Document>> {
	final DocumentListActivity activity;

	DocumentListCallback(DocumentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressBar();
		// The activity's mode is passed only while the adapter has no items; once documents are on
		// screen, 0 is passed instead.
		activity.showServerErrorWithRetry(code, customCode, message, new DocumentReloadListener(this),
				activity.adapter.getItemCount() == 0 ? activity.mode : 0);
	}

	@Override
	public void onSuccess(List<Document> result, boolean cache) {
		activity.hideProgressBar();
		if (result != null) {
			// The cache flag goes to showDocuments unchanged.
			activity.showDocuments(result, cache);
		} else {
			// A null list counts as an error and is reported with code 0, custom code 0 and an
			// empty message.
			activity.showServerErrorWithRetry(0, 0, "", new DocumentRetryListener(this),
					activity.adapter.getItemCount() == 0 ? activity.mode : 0);
		}
	}
}
