/*
 * Retries the personal details request with a new API client for the owner's activity, sending the
 * answer to the activity's detailsCallback so it is handled like the first request.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;

class RetryFetchCallback implements BaseActivity.RetryListener {

    final PersonalDetailsCallback owner;

    RetryFetchCallback(PersonalDetailsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        new ZalteNoClient(this.owner.activity).getPersonalDetails(this.owner.activity.detailsCallback);
    }
}
