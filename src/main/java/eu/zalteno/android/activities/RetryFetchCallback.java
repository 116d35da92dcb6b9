package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;

class RetryFetchCallback implements BaseActivity.RetryListener {

    final PersonalDetailsCallback activity;

    RetryFetchCallback(PersonalDetailsCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // The retry builds a fresh client but reports to the same detailsCallback, so a failure
        // can retry again.
        new ZalteNoClient(this.activity.activity).getPersonalDetails(this.activity.activity.detailsCallback);
    }
}
