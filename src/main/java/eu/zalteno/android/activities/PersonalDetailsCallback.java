/*
 * Receives the personal details for MyProfileActivity: on success it stores them, links preview
 * emails to device contacts, redraws the list and starts icon loading. A null result or an error
 * shows a server error whose retry asks for the details again through the activity's
 * detailsCallback.
 */
package eu.zalteno.android.activities;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.tools.ContactPermissionManager;

import java.util.List;

class PersonalDetailsCallback implements ZalteNoClient.ResultCallback<List<PersonalDetail>> {

    final MyProfileActivity activity;

    PersonalDetailsCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        this.activity.showServerErrorWithRetry(statusCode, errorCode, message, new RetryFetchOnErrorCallback(this), this.activity.mode);
    }

    @Override
    public void onSuccess(List<PersonalDetail> result, boolean isFromCache) {
        // The result replaces the activity's list before showDetails runs, since updateList reads
        // activity.details.
        if (result != null) {
            this.activity.details = result;
            for (PersonalDetail detail : this.activity.details) {
                // Only details with a non-empty preview email are looked up among contacts, and
                // the result of findContact is stored on the detail.
                if (!TextUtils.isEmpty(detail.getPreviewEmail())) {
                    detail.setContact(ContactPermissionManager.getInstance().findContact(this.activity, detail.getPreviewEmail()));
                }
            }
            MyProfileActivity.showDetails(this.activity, isFromCache);
            // Icons load after the list is shown; MyProfilePendingSheetListener is told when they finish,
            // which lets a pending sheet open.
            this.activity.iconHelper.loadIcons(MyProfileActivity.getSelectableDetails(this.activity.details),
                                                                                          new PorterDuffColorFilter(ContextCompat.getColor(this.activity, android.R.color.black),
                                                                                                                    PorterDuff.Mode.SRC_IN),
                                                                                          new MyProfilePendingSheetListener(this));
            // The progress bar is hidden right after icon loading starts, not when it ends.
            this.activity.hideProgressBar();
        } else {
            // A null result counts as a failed call, reported with status and error code 0 and the
            // error_call text.
            this.activity.showServerErrorWithRetry(0, 0, this.activity.getString(R.string.error_call), new RetryFetchCallback(this), this.activity.mode);
        }
    }
}
