/*
 * Used for the error branch of the details callback; like the retry for a null result, it builds a
 * new API client and requests the details again into the activity's detailsCallback.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;

class RetryFetchOnErrorCallback implements BaseActivity.RetryListener {

    final PersonalDetailsCallback owner;

    RetryFetchOnErrorCallback(PersonalDetailsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        new ZalteNoClient(this.owner.activity).getPersonalDetails(this.owner.activity.detailsCallback);
    }
}
