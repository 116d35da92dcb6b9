/*
 * Delivers a loaded personal detail to its edit screen, which keeps a loaded flag that is set only
 * after a non-null detail arrives. Until then, both success and error reveal the content, so an
 * error on the first load still shows the screen behind the message.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.Recipient;
import eu.zalteno.android.tools.ContactPermissionManager;

class PersonalDetailLoadCallback implements ZalteNoClient.ResultCallback<PersonalDetail> {
    final PersonalDetailActivity activity;

    PersonalDetailLoadCallback(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int code, int subCode, String message) {
        activity.hideProgressBar();
        if (!activity.loaded) {
            activity.showContentImmediately();
        }
        activity.showServerError(code, subCode, message);
    }

    @Override
    public void onSuccess(PersonalDetail detail, boolean isCached) {
        activity.hideProgressBar();
        if (!activity.loaded) {
            activity.showContentImmediately();
        }

        if (detail != null) {
            activity.detail = detail;
            //Resolve address if needed
            if (activity.detail.getRecipient() != null && activity.detail.getRecipient().getType() == Recipient.Type.EMAIL) {
                activity.detail.getRecipient().setAddress(ContactPermissionManager.getInstance().resolveAddress(activity, activity.detail.getRecipient().getAddress()));
            }

            activity.loaded = true;
            // Views are bound first, and fields are populated only after the flag and the detail
            // are both set.
            activity.bindViews();
            activity.populateFields();
        }
    }
}
